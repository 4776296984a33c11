#!/usr/bin/env bash
# Starts the app under Robolectric (the host here) as Android starts it; see README, "Start".
# Builds first if needed. Typed lines on stdin are the user's input; end of input quits.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/test-classpath.txt ] || [ -n "$(find src stubs build pom.xml -newer target/test-classpath.txt -print -quit)" ]; then
  mvn -B -q test-compile < /dev/null
fi
mkdir -p target/app-files target/screens
# The device shell stand-in comes first on PATH: the app's su/sh commands never reach this machine.
export PATH="$PWD/stubs/bin:$PATH" DEVICE_SHELL_LOG="$PWD/target/device-shell.log"
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED -Djava.io.tmpdir="$PWD/target/app-files" \
  -Dapphost.screens="$PWD/target/screens" -Dvelnonor.internetCheckHost=127.0.0.1 -Dvelnonor.ntpHost=127.0.0.1 \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.mivonia.velnonor.client.AppHost
