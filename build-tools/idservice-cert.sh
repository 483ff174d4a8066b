#!/usr/bin/env bash
# The ID service stand-in's self-signed certificate for 127.0.0.1 (idservice.p12) and a trust store
# holding it (idservice-trust.p12), which the tests' JVM trusts; made anew by every build.
set -euo pipefail
cd "$1"
rm -f idservice.p12 idservice-trust.p12 idservice.crt
keytool -genkeypair -alias idservice -keyalg RSA -keysize 2048 -validity 30 -dname CN=127.0.0.1 \
  -ext SAN=ip:127.0.0.1,dns:localhost -keystore idservice.p12 -storetype PKCS12 -storepass changeit
keytool -exportcert -alias idservice -keystore idservice.p12 -storepass changeit -file idservice.crt
keytool -importcert -noprompt -alias idservice -file idservice.crt -keystore idservice-trust.p12 \
  -storetype PKCS12 -storepass changeit
