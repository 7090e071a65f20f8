#!/bin/bash
# Runs inside the private namespaces: only lo and a veth pair, wlan0 10.99.0.1/24 (the phone) and
# its peer 10.99.0.2 (the TV); no default route, so nothing leaves the machine. /etc/hosts points
# the cloud host at 127.0.0.1. Starts the TV and cloud stand-ins, waits until both answer, puts the
# adb stand-in first on PATH, runs the command (the test JVM), then stops them.
# Their logs and the TV's settings (TV_SETTINGS, which a test may replace) go to target/standins.
set -e
stubs="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
java="${JAVA_HOME:+$JAVA_HOME/bin/}java"
ip link set lo up
ip link add wlan0 type veth peer name peer0
ip addr add 10.99.0.1/24 dev wlan0
ip addr add 10.99.0.2/32 dev peer0
ip link set wlan0 up
ip link set peer0 up
mount --bind "$stubs/hosts" /etc/hosts

work="$stubs/../target/standins"
mkdir -p "$work"
cp "$stubs/tv/tv.properties" "$work/tv.properties"
"$java" "$stubs/tv/TvStandIn.java" "$work/tv.properties" > "$work/tv.log" 2>&1 &
tv=$!
"$java" "$stubs/cloud/CloudStandIn.java" "$stubs/cloud/cloud.properties" > "$work/cloud.log" 2>&1 &
cloud=$!
for i in $(seq 1 300); do
  grep -q "tv: ready" "$work/tv.log" && grep -q "cloud: ready" "$work/cloud.log" && break
  sleep 0.2
done
export PATH="$stubs/bin:$PATH" TV_SETTINGS="$work/tv.properties" TV_LOG="$work/tv.log"
set +e

"$@"
rc=$?
kill $tv $cloud 2>/dev/null
umount /etc/hosts 2>/dev/null
exit $rc
