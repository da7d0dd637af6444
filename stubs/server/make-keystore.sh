#!/bin/sh
# Backend stand-in (not the real backend): regenerates keystore.p12, one self-signed key whose
# certificate names every host in the hosts file. The same file is the tests' trust store.
cd "$(dirname "$0")"
SAN=$(awk '$1 !~ /^#/ && NF > 1 {print "DNS:" $2}' hosts | paste -sd, -)
rm -f keystore.p12
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -storetype PKCS12 \
  -keystore keystore.p12 -storepass changeit -keypass changeit \
  -dname "CN=academy.example" -ext "SAN=$SAN"
