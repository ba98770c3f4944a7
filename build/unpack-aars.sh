#!/bin/sh
# Puts the classes of each AAR that maven-dependency-plugin copied into $1 on the class path ($2):
# Maven itself puts no AAR on a class path.
set -e
aars="$1"; out="$2"
mkdir -p "$out"
for aar in "$aars"/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$(mktemp -d)
    (cd "$tmp" && jar xf "$aar" classes.jar 2>/dev/null || true)
    if [ -f "$tmp/classes.jar" ]; then
        (cd "$out" && jar xf "$tmp/classes.jar")
    fi
    rm -rf "$tmp"
done
rm -rf "$out/META-INF"
