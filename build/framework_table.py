#!/usr/bin/env python3
"""Make a framework resource APK that the old aapt (v1) accepts as `-I`.

Usage: python3 build/framework_table.py <android-all.jar> <out.apk>

The Robolectric android-all jar holds the framework's AndroidManifest.xml and
resources.arsc. aapt v1 cannot read a recent (API 35) resources.arsc, because
it uses newer layouts. This script rewrites only the layout, keeping every
id, name and value:
  * sparse type chunks (ResTable_type flag SPARSE) and 16-bit offset tables
    (flag OFFSET16) become dense tables of 32-bit offsets;
  * compact entries (ResTable_entry flag FLAG_COMPACT) become a full
    ResTable_entry followed by a Res_value;
  * the staged-alias chunk, unknown to aapt v1, is dropped (aapt v1 would
    skip it anyway; dropping it keeps the table plain).
All chunk sizes and the package's string pool offsets are recomputed.
The result is written as a zip with AndroidManifest.xml and resources.arsc,
both stored uncompressed. Standard library only.
"""
import os
import struct
import sys
import zipfile

# Chunk types (ResourceTypes.h).
RES_TABLE_TYPE = 0x0002
RES_TABLE_PACKAGE_TYPE = 0x0200
RES_TABLE_TYPE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC_TYPE = 0x0202
RES_TABLE_STAGED_ALIAS_TYPE = 0x0206
DROPPED_CHUNKS = {RES_TABLE_STAGED_ALIAS_TYPE}

# ResTable_type flags.
SPARSE = 0x01
OFFSET16 = 0x02
# ResTable_entry flags.
FLAG_COMPLEX = 0x0001
FLAG_COMPACT = 0x0008
NO_ENTRY = 0xFFFFFFFF


def chunks(data, start, end):
    """Yield (type, header_size, bytes) for each chunk in data[start:end]."""
    pos = start
    while pos < end:
        ctype, hsize, size = struct.unpack_from('<HHI', data, pos)
        yield ctype, hsize, data[pos:pos + size]
        pos += size


def entry_bytes(chunk, pos):
    """Return one entry at chunk[pos], as a full (non-compact) entry."""
    size, flags = struct.unpack_from('<HH', chunk, pos)
    if flags & FLAG_COMPACT:
        # Compact: uint16 key, uint16 flags (high byte = data type), uint32 data.
        key, data = size, struct.unpack_from('<I', chunk, pos + 4)[0]
        return (struct.pack('<HHI', 8, flags & 0xFF & ~FLAG_COMPACT, key)
                + struct.pack('<HBBI', 8, 0, flags >> 8, data))
    if flags & FLAG_COMPLEX:
        # ResTable_map_entry (count at +12) followed by count ResTable_maps.
        count = struct.unpack_from('<I', chunk, pos + 12)[0]
        return chunk[pos:pos + size + 12 * count]
    # Plain ResTable_entry followed by a Res_value (its own size comes first).
    value_size = struct.unpack_from('<H', chunk, pos + size)[0]
    return chunk[pos:pos + size + value_size]


def rewrite_type(chunk, hsize, spec_count):
    """Rewrite one ResTable_type chunk with a dense 32-bit offset table."""
    tid, flags, res, count, start = struct.unpack_from('<BBHII', chunk, 8)
    offsets = [None] * spec_count          # entry index -> offset from start
    if flags & SPARSE:
        # ResTable_sparseTypeEntry: uint16 index, uint16 offset / 4.
        for i in range(count):
            idx, off = struct.unpack_from('<HH', chunk, hsize + 4 * i)
            offsets[idx] = off * 4
    elif flags & OFFSET16:
        for i, off in enumerate(struct.unpack_from('<%dH' % count, chunk, hsize)):
            if off != 0xFFFF:
                offsets[i] = off * 4
    else:
        for i, off in enumerate(struct.unpack_from('<%dI' % count, chunk, hsize)):
            if off != NO_ENTRY:
                offsets[i] = off
    # Rebuild the entry data; entries shared by several indices stay shared.
    body, new_at, table = bytearray(), {}, []
    for off in offsets:
        if off is None:
            table.append(NO_ENTRY)
            continue
        if off not in new_at:
            new_at[off] = len(body)
            body += entry_bytes(chunk, start + off)
        table.append(new_at[off])
    new_start = hsize + 4 * spec_count
    header = bytearray(chunk[:hsize])      # keep the (maybe larger) header
    struct.pack_into('<HHI', header, 0, RES_TABLE_TYPE_TYPE, hsize,
                     new_start + len(body))
    struct.pack_into('<BBHII', header, 8, tid, flags & ~(SPARSE | OFFSET16),
                     res, spec_count, new_start)
    return bytes(header) + struct.pack('<%dI' % spec_count, *table) + bytes(body)


def rewrite_package(chunk, hsize):
    """Rewrite a package chunk: its type chunks, dropped chunks, offsets."""
    type_strings, _, key_strings = struct.unpack_from('<III', chunk, 268)
    header = bytearray(chunk[:hsize])
    out, spec_counts, pos = bytearray(), {}, hsize
    for ctype, chsize, sub in chunks(chunk, hsize, len(chunk)):
        new_pos = hsize + len(out)
        if pos == type_strings:
            struct.pack_into('<I', header, 268, new_pos)
        if pos == key_strings:
            struct.pack_into('<I', header, 276, new_pos)
        pos += len(sub)
        if ctype in DROPPED_CHUNKS:
            continue
        if ctype == RES_TABLE_TYPE_SPEC_TYPE:
            tid, _, _, count = struct.unpack_from('<BBHI', sub, 8)
            spec_counts[tid] = count
        elif ctype == RES_TABLE_TYPE_TYPE:
            sub = rewrite_type(sub, chsize, spec_counts[sub[8]])
        out += sub
    struct.pack_into('<I', header, 4, hsize + len(out))
    return bytes(header) + bytes(out)


def rewrite_table(data):
    """Rewrite a whole resources.arsc (ResTable_header + children)."""
    ctype, hsize, size = struct.unpack_from('<HHI', data, 0)
    if ctype != RES_TABLE_TYPE:
        sys.exit('not a resource table')
    out = bytearray()
    for ctype, chsize, sub in chunks(data, hsize, size):
        if ctype == RES_TABLE_PACKAGE_TYPE:
            sub = rewrite_package(sub, chsize)
        out += sub
    header = bytearray(data[:hsize])
    struct.pack_into('<I', header, 4, hsize + len(out))
    return bytes(header) + bytes(out)


def member(jar, name):
    """Return the contents of the shortest-path jar entry named `name`."""
    found = sorted((n for n in jar.namelist()
                    if n == name or n.endswith('/' + name)), key=len)
    if not found:
        sys.exit('%s not found in jar' % name)
    return jar.read(found[0])


def main():
    if len(sys.argv) != 3:
        sys.exit('usage: framework_table.py <android-all.jar> <out.apk>')
    with zipfile.ZipFile(sys.argv[1]) as jar:
        manifest = member(jar, 'AndroidManifest.xml')
        table = rewrite_table(member(jar, 'resources.arsc'))
    os.makedirs(os.path.dirname(os.path.abspath(sys.argv[2])), exist_ok=True)
    # Fixed timestamps keep the output byte-for-byte reproducible.
    with zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_STORED) as apk:
        for name, data in (('AndroidManifest.xml', manifest),
                           ('resources.arsc', table)):
            apk.writestr(zipfile.ZipInfo(name, (1980, 1, 1, 0, 0, 0)), data)


if __name__ == '__main__':
    main()
