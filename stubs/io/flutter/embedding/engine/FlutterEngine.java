// Stand-in for the Flutter embedding's FlutterEngine (not served here): no Dart VM, only the
// Dart executor whose binary messenger carries method-channel calls.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
