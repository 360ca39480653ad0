#!/usr/bin/env bash
# Starts the service on http://127.0.0.1:8080 with everything it needs: MariaDB, Redis and SFTP
# (scripts/services.sh), the ES manage and sign-in stand-ins (scripts/standins.sh), then the build.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
bash scripts/standins.sh "$@"
mkdir -p files
mvn -q -B -DskipTests package
exec java -jar target/contact-display-server-1.0.0.jar
