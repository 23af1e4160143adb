#!/usr/bin/env bash
# The start command: starts the API stand-in (stubs/api_server.py) on this machine, runs the app
# under Robolectric pointed at it (src/run/java/.../StartApp.java), then stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 stubs/api_server.py "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q -ntp test -Pstart -Dliuliubike.base_url="http://127.0.0.1:$port/"
