#!/usr/bin/env bash
# (Re)starts the ES manage and sign-in stand-ins of stubs/ on loopback ports 18090 and 18091,
# with the data files given (by default the samples in stubs/).
set -euo pipefail
cd "$(dirname "$0")/.."
pkill -f "stubs/(es_manage|sso)_standin.py" || true
mkdir -p target
nohup python3 stubs/es_manage_standin.py --port 18090 --data "${1:-stubs/es-data.json}" > target/es-standin.log 2>&1 &
nohup python3 stubs/sso_standin.py --port 18091 --data "${2:-stubs/sso-data.json}" > target/sso-standin.log 2>&1 &
sleep 1
