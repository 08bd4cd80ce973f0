#!/usr/bin/env bash
# Starts the stand-in servers of stubs/server (the SDK server on 18080, the payment gateway on 18081),
# runs the given command against them, and stops them again; exits with the command's status.
set -u
cd "$(dirname "$0")/.."
pids=""
for server in SdkServer:18080 GatewayServer:18081; do
  java "stubs/server/standin/${server%%:*}.java" "${server##*:}" > "/tmp/standin-${server%%:*}.log" 2>&1 &
  pids="$pids $!"
done
trap 'kill $pids 2>/dev/null' EXIT
for port in 18080 18081; do
  for i in $(seq 1 120); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.5
  done
done
"$@"
