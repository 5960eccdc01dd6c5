#!/usr/bin/env bash
# Build step (compile): the app's native library libmp4Parser-lib.so (GPSParser) for this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o target/native/libmp4Parser-lib.so src/main/c/mp4Parser-lib.c
