#!/usr/bin/env bash
# Installs (where missing) and starts, on loopback: MariaDB with the database "contact_display",
# Redis, and an OpenSSH server on port 2222 with the SFTP user "dsym".
# With --fresh the database is dropped and made anew from the schema.
set -euo pipefail
export PATH="$PATH:/usr/sbin:/sbin"
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null || ! command -v sshd >/dev/null \
    || ! command -v ssh-keyscan >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server openssh-server openssh-client >/dev/null
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &)
  for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
if [ "${1:-}" = "--fresh" ]; then
  mariadb -e "DROP DATABASE IF EXISTS contact_display"
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS contact_display CHARACTER SET utf8mb4;
  CREATE USER IF NOT EXISTS 'contact'@'localhost' IDENTIFIED BY 'contact';
  CREATE USER IF NOT EXISTS 'contact'@'127.0.0.1' IDENTIFIED BY 'contact';
  GRANT ALL ON contact_display.* TO 'contact'@'localhost';
  GRANT ALL ON contact_display.* TO 'contact'@'127.0.0.1';"
mariadb contact_display < src/main/resources/db/schema.sql

if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
  mkdir -p /var/lib/redis && redis-server --bind 127.0.0.1 --port 6379 --dir /var/lib/redis --daemonize yes >/dev/null
fi

id dsym >/dev/null 2>&1 || useradd -m dsym
echo 'dsym:dsym' | chpasswd
if ! pgrep -f "sshd -p 2222" >/dev/null; then
  mkdir -p /run/sshd && ssh-keygen -A >/dev/null
  /usr/sbin/sshd -p 2222 -o ListenAddress=127.0.0.1 -o PasswordAuthentication=yes -o UsePAM=yes
fi
mkdir -p ~/.ssh
for _ in $(seq 20); do keys=$(ssh-keyscan -p 2222 127.0.0.1 2>/dev/null) && [ -n "$keys" ] && break; sleep 1; done
touch ~/.ssh/known_hosts
grep -v '^\[127.0.0.1\]:2222 ' ~/.ssh/known_hosts > ~/.ssh/known_hosts.new || true
echo "$keys" >> ~/.ssh/known_hosts.new && mv ~/.ssh/known_hosts.new ~/.ssh/known_hosts
