#!/bin/sh
# Called by Maven before compiling: unpacks the AARs that it copied to target/aar, puts their classes
# on the class path (target/classes), and has aapt make the R classes and the resource package that
# Robolectric loads through test_config.properties.
set -e
t=$PWD/target
res= pkgs=
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf $d && unzip -qo $aar -d $d
    [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
    # The old support library is there for Glide's classes only: its attrs clash with androidx's.
    case $aar in */com.android.support.*|*/android.arch.*) continue;; esac
    # aapt 10 refuses <id name="x"/> in values.
    [ ! -d $d/res ] || { sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml 2>/dev/null || :; res="$res -S $d/res"; }
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p $t/r $t/classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res -J $t/r --extra-packages ${pkgs#:} -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.telralin.whatssave\n' \
    $t/resources.ap_ $PWD/src/main/AndroidManifest.xml > $t/classes/com/android/tools/test_config.properties
