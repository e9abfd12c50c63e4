#!/bin/bash
# Starts the backend stand-in: bash stubs/server/run.sh [port] [data file]
set -e
cd "$(dirname "$0")/../.."
mvn -q dependency:copy -Dartifact=com.google.code.gson:gson:2.8.5 -DoutputDirectory=target/server-lib
javac -cp "target/server-lib/*" -d target/server stubs/server/*.java
exec java -cp "target/server:target/server-lib/*" Server "${1:-8090}" "${2:-stubs/server/data.json}"
