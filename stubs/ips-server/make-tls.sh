#!/bin/sh
# Makes the TLS files for the IPS stand-in server (IpsServer.java) in OUTDIR:
#   server.p12  key and self-signed certificate for every host in hosts.txt, localhost and IP:BIND
#   trust.p12   trust store holding that certificate (for -Djavax.net.ssl.trustStore)
#   server.crt  the certificate in PEM form
#   hosts       "BIND host1 host2 ... localhost" (for -Djdk.net.hosts.file); rewritten every run
# The key and trust stores are only made when OUTDIR/trust.p12 does not exist yet.
# All store passwords are "changeit".
# Usage: sh stubs/ips-server/make-tls.sh OUTDIR [BIND]   (BIND defaults to 127.0.0.1)
set -eu
[ $# -ge 1 ] || { echo "usage: $0 OUTDIR [BIND]" >&2; exit 2; }
out=$1
bind=${2:-127.0.0.1}
here=$(dirname -- "$0")
hosts=$(sed -e 's/#.*//' -e 's/[[:space:]]//g' -e '/^$/d' "$here/hosts.txt" | tr '\n' ' ')
mkdir -p "$out"

run() { # runs a command quietly, showing its output only if it fails
    log=$("$@" 2>&1) || { printf '%s\n' "$log" >&2; exit 1; }
}

if [ ! -f "$out/trust.p12" ]; then
    san=""
    for h in $hosts localhost; do san="${san}DNS:$h,"; done
    san="${san}IP:$bind"
    rm -f "$out/server.p12" "$out/server.crt" "$out/trust.p12.tmp"
    run keytool -genkeypair -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit \
        -alias ips -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=IPS stand-in" -ext "SAN=$san"
    run keytool -exportcert -rfc -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit \
        -alias ips -file "$out/server.crt"
    run keytool -importcert -noprompt -keystore "$out/trust.p12.tmp" -storetype PKCS12 -storepass changeit \
        -alias ips -file "$out/server.crt"
    mv "$out/trust.p12.tmp" "$out/trust.p12"
fi
echo "$bind ${hosts}localhost" > "$out/hosts"
