/*
 * Wraps a File so hash keys match when their pathnames are equal.
 */
package app.storage

import java.io.File

class FileKey(val file: File) {
    override fun equals(other: Any?): Boolean = other is FileKey && file == other.file
    override fun hashCode(): Int = file.hashCode()
}
