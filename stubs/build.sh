#!/bin/sh
# Builds the stand-in game JARs, stubs/minecraft.jar and stubs/bta.jar, from the
# same stand-in class, so that a launch shows which of the two JARs won.
set -e
cd "$(dirname "$0")"
rm -rf classes
javac --release 8 -d classes net/minecraft/client/Minecraft.java
jar cf minecraft.jar -C classes net
jar cf bta.jar -C classes net
