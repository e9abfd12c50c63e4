#!/bin/bash
# Starts the backend stand-in (with its MQTT broker): bash stubs/server/run.sh [port] [data file]
set -e
cd "$(dirname "$0")/../.."
mvn -q -f stubs/server/pom.xml dependency:copy-dependencies -DoutputDirectory=../../target/server-lib
javac -cp "target/server-lib/*" -d target/server stubs/server/*.java
exec java -cp "target/server:target/server-lib/*" Server "${1:-8090}" "${2:-stubs/server/data.json}"
