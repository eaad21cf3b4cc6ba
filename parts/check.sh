#!/bin/bash
# Assembles DalsalioComp.java from the parts and compiles the whole gui tree.
# Usage: parts/check.sh NAME [grep-pattern]   -> errors in /tmp/check-NAME.txt; prints the count and the errors
# whose file path matches the pattern (e.g. 'DalsalioMerge|Merge[A-Z]').
name=${1:-x}; pat=${2:-.}
cd "$(dirname "$0")" && ./assemble.sh && cd ..
out=/tmp/check-$name; rm -rf $out; mkdir -p $out
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d $out -cp $(cat /tmp/cp.txt) -sourcepath "" $(find src/main/java stubs -name "*.java" ! -name StylePanelSelectionListener.java) > /tmp/check-$name.txt 2>&1
echo "all errors: $(grep -c ': error:' /tmp/check-$name.txt)"
python3 - "$pat" /tmp/check-$name.txt <<'PY'
import re,sys
pat=re.compile(sys.argv[1]); t=open(sys.argv[2]).read()
blocks=re.split(r'\n(?=\S+\.java:\d+: error)',t)
sel=[b for b in blocks if re.match(r'\S+\.java:\d+: error',b) and pat.search(b.split(':')[0])]
print('matching errors:',len(sel))
for b in sel[:150]: print(b.strip())
PY
