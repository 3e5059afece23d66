#!/usr/bin/env bash
# Starts the app under Robolectric (MyApplication, then MainActivity from the launcher intent) with
# the backend stand-in, runs the given steps and prints what is on screen after each.
# Example: bash tools/start.sh tap:cb_agreement tap:btn_login wait:1000
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/prep.sh > /dev/null
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$*" \
  -Dsurefire.useFile=false -DtrimStackTrace=false
