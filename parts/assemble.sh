#!/bin/bash
# Writes DalsalioComp.java from the head and the parts (each area's members), in name order.
cd "$(dirname "$0")"
{ cat head.txt; for p in $(ls *.part | sort); do printf '\n\t// ---- %s\n' "$p"; cat "$p"; done; printf '}\n'; } > ../src/main/java/com/dalsalio/dalsalio/DalsalioComp.java
