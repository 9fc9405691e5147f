"""Writes placeholder art: one solid shape a PNG in src/main/res/drawable. Reads lines of
"name shape width height RRGGBB" (shape: rect, circle, left, down) on standard input. Run from
the project root."""
import zlib, struct, sys, math
def png(path, w, h, pix):
    raw = b''.join(b'\x00' + bytes(sum((pix(x, y) for x in range(w)), ())) for y in range(h))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))
def make(path, shape, w, h, color):
    c = tuple(int(color[i:i+2], 16) for i in (0, 2, 4)) + (255,)
    clear = (0, 0, 0, 0)
    def pix(x, y):
        if shape == 'rect': return c
        if shape == 'circle':
            r = min(w, h) / 2; return c if (x + .5 - w / 2) ** 2 + (y + .5 - h / 2) ** 2 <= r * r else clear
        if shape == 'left':  # triangle pointing left
            return c if abs(y + .5 - h / 2) <= (x + .5) * h / (2 * w) else clear
        if shape == 'down':
            return c if abs(x + .5 - w / 2) <= (h - y - .5) * w / (2 * h) else clear
    png(path, w, h, pix)
for line in sys.stdin:
    if line.strip():
        name, shape, w, h, color = line.split()
        make(f'src/main/res/drawable/{name}.png', shape, int(w), int(h), color)
