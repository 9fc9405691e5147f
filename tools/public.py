#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml, which pins every resource defined under src/main/res
that the committed R.java names to R.java's id, and values/ids.xml, which defines the ids that
layouts name (aapt needs a definition beside a public id). Run from the project root."""
import re, os, glob
R = open('src/main/java/com/calletor/R.java').read()
ids = {}
for block in re.finditer(r'public static final class (\w+) \{(.*?)\n\t\}', R, re.S):
    for name, val in re.findall(r'int (\w+) = (0x[0-9a-f]+);', block.group(2)):
        ids[(block.group(1), name)] = val
defined = {}
for f in glob.glob('src/main/res/*/*'):
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    base = os.path.basename(f).split('.')[0]
    if folder == 'values':
        if base in ('public', 'ids'): continue
        txt = open(f).read()
        for tag, name in re.findall(r'<(string|color|dimen|style|item type="id"|declare-styleable)\s+name="([\w.]+)"', txt):
            t = 'id' if tag.startswith('item') else tag
            defined[(t, name.replace('.', '_'))] = name
        for name in re.findall(r'<item\s+name="([\w.]+)"\s+type="id"', txt):
            defined[('id', name)] = name
    else:
        defined[(folder, base)] = base
    if folder in ('layout', 'menu'):
        for name in re.findall(r'@\+id/(\w+)', open(f).read()):
            defined[('id', name)] = name
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Pins each resource to the id that the committed R.java gives it. -->', '<resources>']
for (t, n), v in sorted(ids.items(), key=lambda kv: kv[1]):
    if (t, n) in defined:
        lines.append(f'    <public type="{t}" name="{defined[(t, n)]}" id="{v}" />')
lines.append('</resources>')
idlines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
idlines += [f'    <item type="id" name="{n}" />' for (t, n) in sorted(defined) if t == 'id' and (t, n) in ids]
open('src/main/res/values/ids.xml', 'w').write('\n'.join(idlines + ['</resources>']) + '\n')
open('src/main/res/values/public.xml', 'w').write('\n'.join(lines) + '\n')
missing = sorted(k for k in defined if k not in ids and k[0] != 'id')
if missing: print('defined but not in R.java (aapt picks their ids):', missing)
