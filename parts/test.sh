#!/bin/bash
# Compiles the tree (as check.sh) and the given test classes, then runs them with JUnit under Xvfb.
# Usage: parts/test.sh NAME com.dalsalio.dalsalio.SomeTest [more test classes]
name=$1; shift
cd "$(dirname "$0")" && ./check.sh $name '^$' > /tmp/check-$name.log; head -1 /tmp/check-$name.log; cd ..
M2=~/.m2/repository
JU=$M2/junit/junit/4.13.2/junit-4.13.2.jar:$M2/org/hamcrest/hamcrest-core/1.3/hamcrest-core-1.3.jar
out=/tmp/test-$name; rm -rf $out; mkdir -p $out
javac -nowarn -encoding UTF-8 -d $out -cp /tmp/check-$name:$(cat /tmp/cp.txt):$JU $(find src/test/java -name '*.java') || exit 1
cd /tmp && timeout 600 xvfb-run -a java -cp $out:/tmp/check-$name:$(cat /tmp/cp.txt):$JU org.junit.runner.JUnitCore "$@"
