#!/usr/bin/env bash
# The start command: mosquitto and the backend stand-in (sample data) on 127.0.0.1, then the app's launcher activity
# in Robolectric (the host) through its manifest Application; prints what the screen shows.
#   scripts/start.sh            the start screen
#   scripts/start.sh demo1      also types the passcode and shows the screen the app opens
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/broker.sh
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.passcode="${1:-}" -DtrimStackTrace=true
