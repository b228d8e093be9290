# Unpacks each AAR's classes into target/classes and links the app's resources with theirs into
# target/res.apk, compiling the R classes that aapt writes. Run by the Maven build (pom.xml).
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
n=0; res=""; pkgs=""
for aar in "$@"; do
  n=$((n + 1)); d=target/aar/$n
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -J target/r -F target/res.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
