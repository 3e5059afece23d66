#!/usr/bin/env bash
# Starts the app under Robolectric (MyApplication, then MainActivity from the launcher intent) with
# the backend stand-in, runs the given steps and prints what is on screen after each.
# Example: bash tools/start.sh tap:btnAgree wait:1000 (PORT=N sets the backend stand-in's port)
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/prep.sh > /dev/null
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$*" -Dport="${PORT:-0}" \
  -Dsurefire.useFile=false -DtrimStackTrace=false
