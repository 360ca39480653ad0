#!/usr/bin/env bash
# Builds and runs the tests on a clean checkout: installs and starts MariaDB (a fresh database),
# Redis and SFTP (scripts/services.sh), then Maven; the tests start the stand-ins themselves.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh --fresh
mvn -B test
