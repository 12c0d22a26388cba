#!/usr/bin/env bash
# Starts and stops, on 127.0.0.1, the servers that the tests and the README's runs need; each
# runs in its own JVM, from the registry's packages named in stubs/<name>/pom.xml (postgres: Debian's).
#   stubs/servers.sh start [name ...]   start (all when no name is given) and wait until each answers
#   stubs/servers.sh stop  [name ...]   stop them by their pid
#   stubs/servers.sh run COMMAND ...    start all, run COMMAND, stop all; exits with COMMAND's status
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
all="kafka postgres cassandra hbase elasticsearch mongodb kdc"
cmd=${1:-start}
shift || true
names=${*:-$all}
[ "$cmd" = stop ] && [ $# -eq 0 ] && names=$(echo "$all" | tr ' ' '\n' | tac)

# The dependency classpath of stubs/<name> (and its own classes), built once, without the caller's
# MAVEN_OPTS (the README's 002 runs point them at a hosts file that knows no registry).
classpath() {
  local dir=$here/$1
  if [ ! -s "$dir/target/classpath.txt" ]; then
    MAVEN_OPTS= mvn -q -B -f "$dir/pom.xml" package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
  fi
  echo "$dir/target/classes:$(cat "$dir/target/classpath.txt")"
}

wait_port() {
  for _ in $(seq 1 "$2"); do
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
    sleep 1
  done
  echo "servers.sh: nothing answers on 127.0.0.1:$1" >&2
  return 1
}

# Waits until stubs/<name>/target/server.log holds a line matching $2, while its JVM lives.
wait_log() {
  local dir=$here/$1
  for _ in $(seq 1 "$3"); do
    grep -q "$2" "$dir/target/server.log" 2>/dev/null && return 0
    kill -0 "$(cat "$dir/target/server.pid")" 2>/dev/null || break
    sleep 1
  done
  echo "servers.sh: $1 did not log \"$2\"; see $dir/target/server.log" >&2
  return 1
}

# Runs a JVM in stubs/<name>, logging to target/server.log, its pid in target/server.pid.
launch() {
  local name=$1; shift
  local dir=$here/$name
  mkdir -p "$dir/target"
  if [ -f "$dir/target/server.pid" ] && kill -0 "$(cat "$dir/target/server.pid")" 2>/dev/null; then return 0; fi
  : > "$dir/target/server.log"
  (cd "$dir" && exec java "$@" >target/server.log 2>&1) &
  echo $! > "$dir/target/server.pid"
}

start_kafka() {
  local cp; cp=$(classpath kafka)
  (cd "$here/kafka" && java -cp "$cp" -Dlog4j.configuration=file:log4j.properties kafka.tools.StorageTool \
    format -t q1Sh-9_ISia_zwGINzRvyQ -c server.properties --ignore-formatted >/dev/null)
  launch kafka -Xmx512m -cp "$cp" -Dlog4j.configuration=file:log4j.properties kafka.Kafka server.properties
  wait_port 9092 60
}

# PostgreSQL from Debian's packages (installed when missing), cluster 15/main on 127.0.0.1:5432, with
# role di (password di, scram) owning database di for the JDBC reader and writer.
start_postgres() {
  command -v pg_ctlcluster >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql; } >&2
  pg_ctlcluster 15 main status >/dev/null 2>&1 || pg_ctlcluster 15 main start -- -o "-c listen_addresses=127.0.0.1"
  wait_port 5432 30
  local psql="runuser -u postgres -- psql -qAt -v ON_ERROR_STOP=1"
  [ "$($psql -c "select 1 from pg_roles where rolname = 'di'")" = 1 ] || $psql -c "create role di login password 'di'"
  [ "$($psql -c "select 1 from pg_database where datname = 'di'")" = 1 ] || $psql -c "create database di owner di"
}

stop_postgres() {
  pg_ctlcluster 15 main stop 2>/dev/null || true
}

# Cassandra takes 20-35 s; its JDK 17 flags and -Xmx are in stubs/cassandra/jvm.options.
start_cassandra() {
  local cp; cp=$(classpath cassandra)
  launch cassandra @jvm.options -cp "$cp" -Dcassandra.config=file://$here/cassandra/cassandra.yaml \
    -Dcassandra.storagedir=target/data -Dlogback.configurationFile=logback.xml -Dcassandra-foreground=yes \
    -Dcassandra.skip_wait_for_gossip_to_settle=0 org.apache.cassandra.service.CassandraDaemon
  wait_port 9042 120
}

# HBase 1.2.6 + Phoenix 4.9.0 with ZooKeeper on 127.0.0.1:$HBASE_ZK_PORT (2181) under znode parent
# $HBASE_ZNODE_PARENT (/hbase; several, comma-separated, get a cluster each), fresh data each start;
# up once a Phoenix JDBC connection answers.
start_hbase() {
  local cp; cp=$(classpath hbase)
  launch hbase -Xmx1g --add-opens=java.base/java.nio=ALL-UNNAMED -cp "$cp" -Dlog4j.configuration=file:log4j.properties \
    net.ralrovik.di.stubs.HBaseServer "${HBASE_ZK_PORT:-2181}" "${HBASE_ZNODE_PARENT:-/hbase}" target/data
  wait_log hbase "Phoenix answers on" 180
}

start_elasticsearch() {
  local cp; cp=$(classpath elasticsearch)
  launch elasticsearch -Xmx256m -cp "$cp" -Dlog4j.configurationFile=log4j2.properties EsNode
  wait_port 9200 90
}

start_mongodb() {
  local cp; cp=$(classpath mongodb)
  launch mongodb -Xmx256m -cp "$cp" MongoServerMain
  wait_port 27017 30
}

# Kerberos KDC (Kerby) for realm $KDC_REALM (EXAMPLE.COM) on 127.0.0.1:$KDC_PORT (88), principals
# $KDC_PRINCIPALS (user1) with their keys in $KDC_KEYTAB (stubs/kdc/target/user.keytab); the clients'
# krb5.conf is stubs/kdc/target/work/krb5.conf.
start_kdc() {
  local cp; cp=$(classpath kdc)
  launch kdc -cp "$cp" net.ralrovik.di.stubs.KdcServer "${KDC_REALM:-EXAMPLE.COM}" "${KDC_PORT:-88}" target/work \
    "${KDC_KEYTAB:-target/user.keytab}" ${KDC_PRINCIPALS:-user1}
  wait_log kdc "KDC answers on" 60
}

stop_one() {
  local pidfile=$here/$1/target/server.pid
  [ -f "$pidfile" ] || return 0
  local pid; pid=$(cat "$pidfile")
  kill "$pid" 2>/dev/null || true
  for _ in $(seq 1 30); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
  kill -9 "$pid" 2>/dev/null || true
  rm -f "$pidfile"
}

if [ "$cmd" = run ]; then
  export SPARK_LOCAL_IP=127.0.0.1
  "$0" start
  status=0
  "$@" || status=$?
  "$0" stop
  exit $status
fi

for name in $names; do
  case $cmd in
    start) "start_$name"; echo "$name is up" ;;
    stop) if declare -F "stop_$name" >/dev/null; then "stop_$name"; else stop_one "$name"; fi ;;
    *) echo "usage: stubs/servers.sh start|stop [name ...]" >&2; exit 2 ;;
  esac
done
