#!/usr/bin/env bash
# Android step of a plain Maven build; exec-maven-plugin runs it in generate-sources, in ${basedir}:
#   android-prepare.sh <build dir> <framework-res.apk> <release date> <server url> <kotlin-compiler.jar> <parcelize plugin.jar>
# Reads <build dir>/aar-main.txt and aar-test.txt (':'-separated AAR paths in pom order, written by
# dependency:build-classpath). Needs aapt (Debian package aapt), unzip, sed, awk, perl.
set -euo pipefail
out=$1 fw=$2 release_date=$3 server_url=$4 kotlinc_jar=$5 parcelize_jar=$6
aars=$out/aar gen=$out/generated-sources/r
rm -rf "$aars" "$gen" "$out/aapt"
mkdir -p "$aars" "$gen" "$out/aapt" "$out/classes" "$out/test-classes/com/android/tools"
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# Unpack each AAR into $aars/<name>/, and its classes.jar (+ libs/*.jar) into a class output
# directory, where kotlinc, javac and surefire all find them. Prints the AAR directories.
explode() {
  local f d j files
  IFS=: read -r -a files < "$1" || true
  for f in "${files[@]}"; do
    d=$aars/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    echo "$d"
  done
}

# Make aapt2-era library resources digestible for aapt 1 compiling against API 29 framework-res.
fix_res() {
  local r=$1 q
  for q in "$r"/*; do  # drop API 30+ configurations: they use attrs/colors Debian's framework-res lacks
    if [[ $(basename "$q") =~ -v([3-9][0-9]|[1-9][0-9][0-9])(-|$) ]]; then rm -rf "$q"; fi
  done
  # aapt 1 wants "@+id/x" where a file refers to an id before declaring it
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  local values=("$r"/values*/*.xml)
  [ -f "${values[0]}" ] || return 0
  if grep -q '<macro ' "${values[@]}"; then  # <macro> is aapt2-only: inline @macro/x, drop definitions
    perl -0777 -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' "${values[@]}" > "$r.macros"
    find "$r" -name '*.xml' -exec perl -pi -e 'BEGIN { open my $f, "<", "'"$r.macros"'";
      while (<$f>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
      for my $i (1..3) { s/\@macro\/(\w+)/$m{$1}/g } s/<macro name="[^"]*">[^<]*<\/macro>//g' {} +
  fi
  # <id name=x/> and percent <dimen> are aapt2-only forms; android:lStar (API 31) is unknown to API 29,
  # so androidx.core's ColorStateListItem gets a local stand-in that keeps the R field name
  # ColorStateListItem_android_lStar; aapt 1 rejects a format on an android: attr in a styleable.
  sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    "${values[@]}"
}

# Write R.java for package $1 with the symbols listed in $3 (an R.txt) and the ids aapt gave them in $2.
gen_r() {
  mkdir -p "$gen/${1//.//}"
  awk -v pkg="$1" '
    FNR == NR { k = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); val[k] = v } else val[k] = $4; next }
    { k = $2 " " $3; if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " (k in val ? val[k] : ($1 == "int" ? "0" : "{}")) ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$2" "$3" > "$gen/${1//.//}/R.java"
}

# The parcelize compiler plugin, fit for Maven's Kotlin compiler (see tools/RelocatePlugin.java)
java -cp "$kotlinc_jar" tools/RelocatePlugin.java "$parcelize_jar" "$out/parcelize-plugin.jar"

mapfile -t main < <(explode "$out/aar-main.txt" "$out/classes")
explode "$out/aar-test.txt" "$out/test-classes" > /dev/null

res=() assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
for d in "${main[@]}"; do
  if [ -d "$d/res" ]; then fix_res "$d/res"; res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
done

# The app's res first (-S precedence is left to right), then the AARs in pom order (dependents first).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$out/aapt" --output-text-symbols "$out/aapt" -F "$out/resources.ap_"

# R classes: the app's holds every symbol; each AAR's only those of its R.txt (aapt's own
# --extra-packages would write a full 2 MB R.java per library package).
app=$(manifest_package src/main/AndroidManifest.xml)
gen_r "$app" "$out/aapt/R.txt" "$out/aapt/R.txt"
for d in "${main[@]}"; do
  if [ -s "$d/R.txt" ]; then gen_r "$(manifest_package "$d/AndroidManifest.xml")" "$out/aapt/R.txt" "$d/R.txt"; fi
done

# BuildConfig with the fields the code reads, from the pom's properties
cat > "$gen/${app//.//}/BuildConfig.java" <<JAVA
package $app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "$app";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.9.0";
  public static final String APP_RELEASE_DATE = "$release_date";
  public static final String SERVER_URL = "$server_url";
}
JAVA

# Robolectric's build-system API: read from the test class path (binary resources from the apk)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
PROPS
