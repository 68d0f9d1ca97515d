#!/usr/bin/env bash
# Starts the store's server stand-in, then runs the app in Robolectric from its launcher activity
# (AppStart): each screen's texts are printed and its picture written to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
java stubs/server/StoreServer.java 18080 &
server=$!
trap 'kill $server' EXIT
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false | grep -E '^(==|--) |BUILD|ERROR|Exception'
