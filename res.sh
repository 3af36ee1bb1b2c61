#!/bin/bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that Maven copied
# to target/aars, puts their classes into target/classes and has aapt make the resource table
# (target/resources.ap_) and the R classes of the libraries and of com.ixdalio.android. The committed R.java files stay as they are:
# src/main/res/values/public.xml gives their resources the same numbers.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r
res=(-S src/main/res)
packages=com.ixdalio.android
for file in $T/aars/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/generated-sources/r \
  --extra-packages "$packages"
# the app's own R is the committed one
rm -f $T/generated-sources/r/com/ixdalio/horoscopepremium/R.java
