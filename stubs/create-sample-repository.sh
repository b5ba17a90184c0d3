#!/usr/bin/env bash
# Sample repository: stands in for the content of the company's Subversion server, which cannot be
# reached here. Creates DIR/Bend2.0 as a Subversion repository that holds the files of Bend2.0/
# beside this script, and the Komponenten folders of the components with their svn:externals.
# Needs Debian's subversion package. Serve it with: svnserve -d -r DIR --listen-host 127.0.0.1
# Usage: bash stubs/create-sample-repository.sh DIR
set -eu
[ $# -eq 1 ] || { echo "usage: $0 DIR" >&2; exit 2; }
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$1"
repo="$(cd "$1" && pwd)/Bend2.0"
rm -rf "$repo"
svnadmin create "$repo"
content=$(mktemp -d)
trap 'rm -rf "$content"' EXIT
cp -r "$here/Bend2.0/." "$content"

dev=IWFComponent/development
rel=^/IWFComponent/releases
props=()
# komponenten PATH [EXTERNALS]: the Komponenten folder of the component at PATH under development,
# with its svn:externals when they are given
komponenten() {
	mkdir -p "$content/$dev/$1/trunk/Komponenten"
	[ $# -lt 2 ] || props+=(propset svn:externals "$2" "$dev/$1/trunk/Komponenten")
}
komponenten 00_iwf/iwf_core
komponenten 00_iwf/iwf_base "$rel/iwf_core/1.0.0 iwf_core"
komponenten 00_iwf/iwf_audit
komponenten 10_wms/wms_stock "$rel/iwf_base/1.0.0 iwf_base
$rel/iwf_core/1.0.0 iwf_core
^/$dev/00_iwf/iwf_base/trunk iwf_base_trunk"
komponenten 10_wms/wms_order "$rel/wms_stock/1.0.0 wms_stock
$rel/iwf_base/1.0.0 iwf_base"
komponenten 10_wms/wms_label "$rel/iwf_core/1.0.0 iwf_core"
komponenten 80_misc/tool_report "$rel/iwf_base/1.0.0 iwf_base
$rel/iwf_core/1.0.0 iwf_core"
komponenten 80_misc/tool_export "$rel/iwf_core/1.0.0 iwf_core"
komponenten 80_misc/tool_notes "$rel/iwf_base/1.0.0 iwf_base
$rel/iwf_core/1.0.0 iwf_core"

svn import -q -m "Sample content" "$content" "file://$repo"
svnmucc -m "Externals of the Komponenten folders" -U "file://$repo" "${props[@]}" >/dev/null
echo "Sample repository created: $repo"
