#!/bin/sh
# Startet MariaDB, falls sie nicht läuft, und legt Datenbank und Benutzer an, die der Eintrag
# "default" in odbc.properties nennt (Datenbank kegel, Benutzer kegel, Passwort kegel).
set -e
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || {
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe >/dev/null 2>&1 &)
  }
  i=0
  until mariadb-admin ping >/dev/null 2>&1; do
    i=$((i+1)); [ $i -le 30 ] || { echo "MariaDB startet nicht" >&2; exit 1; }
    sleep 1
  done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS kegel;
CREATE USER IF NOT EXISTS 'kegel'@'localhost' IDENTIFIED BY 'kegel';
GRANT ALL ON kegel.* TO 'kegel'@'localhost';"
