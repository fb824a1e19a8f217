#!/usr/bin/env python3
"""Writes the game's scenes, src/main/assets/data/bgo/mot and models, in the format that ModelLoader reads:
the levels l.1 to l.30 (a jigsaw of the town picture, five levels each of 2x2, 3x2, 3x3, 4x3, 4x4 and 5x4
pieces), and the intro, intro.help, win, loose and party scenes. Run it from anywhere after changing a scene:
python3 src/main/bgo/scenes.py"""
import os
import struct

SECTIONS = 16
INDEX, MODEL, WORLD, LIGHT, GROUP, ENTITY, MATERIAL, TEXTURE, ANIMATION, PATH, UNUSED, EMITTER, CAMERA, SHAPE, \
    TIMED, MESH = range(SECTIONS)
# Entity types, shape types and body types, as the ordinals of Entity.Type, Shape.Type and Body.Type
MESH_ENTITY, EMPTY, CAMERA_ENTITY, LIGHT_ENTITY, EMITTER_ENTITY = 0, 7, 8, 9, 12
BOX = 1
STATIC, RIGID = 1, 3

records = [[] for _ in range(SECTIONS)]


def s16(*values): return struct.pack('>%dh' % len(values), *values)
def f32(*values): return struct.pack('>%df' % len(values), *values)
def utf(text): return s16(len(text.encode())) + text.encode()
def flag(value): return struct.pack('>?', value)
def shorts(values): return s16(len(values), *values)


def add(section, *fields):
    """Adds a record, whose id is its index in its section, and returns that id."""
    rid = len(records[section])
    records[section].append(s16(rid) + b''.join(fields))
    return rid


def quad(name, w, h, u0=0, v0=0, u1=1, v1=1, z=0):
    """A w x h rectangle facing +z, centred on the origin, textured with the given part of its texture."""
    x, y = w / 2, h / 2
    corners = [(-x, -y, u0, v1), (x, -y, u1, v1), (x, y, u1, v0), (-x, y, u0, v0)]
    vertices = b''.join(f32(cx, cy, z, 0, 0, 1, u, v) for cx, cy, u, v in corners)
    return add(MESH, utf(name), flag(False), f32(-x, -y, z, x, y, z), s16(3, 4, 2), vertices, s16(0, 1, 2, 0, 2, 3))


def material(name, rgba, texture=None):
    textures = [] if texture is None else [texture]
    n = len(textures)
    return add(MATERIAL, utf(name), shorts(textures), s16(*[0] * n), f32(*[1] * n), flag(False) * n,
               flag(False) * (2 * n), f32(*rgba), f32(0.2, 0.2, 0.2), f32(0.4, 1, 0.2, 30, 0))


def entity(name, kind, component=-1, position=(0, 0, 0), rotation=(0, 0, 0), scale=(1, 1, 1), parent=0, children=(),
           group=0, materials=(), shape=0, body=None):
    """An entity; body is None for no collision, else (STATIC,) or (RIGID, mass)."""
    fields = [utf(name), s16(parent), shorts(children), s16(kind, component)]
    if kind != EMPTY:
        fields += [struct.pack('>b', group), shorts(materials)]
    fields += [f32(*position), f32(*rotation)]
    if kind != EMPTY:
        fields.append(f32(*scale))
    fields.append(s16(shape))
    if shape:
        fields.append(s16(body[0]) + (flag(True) if body[0] == STATIC else flag(True) + flag(True) + f32(body[1])))
    return add(ENTITY, *fields)


def timed(name, start, end, kind, extra=b''):
    """A section of a scene's timeline, from start to end in key units (25 a second)."""
    return add(TIMED, utf(name), s16(0), f32(start, end), s16(kind), extra)


scenes = []


def scene(name, entities, groups=(), effects=()):
    """A scene, seen by the camera that comes first among its entities."""
    model = add(MODEL, utf(name), s16(sky), shorts(entities), shorts(groups), s16(entities[0]),
                f32(480, 800), shorts(effects), s16(0))
    scenes.append(s16(model) + utf(name) + s16(64, 32, 16, 8))


# Section 0 is written last; entity 0 stands for none, and shape 0 is the empty shape.
records[INDEX].append(b'')
entity('none', EMPTY)
add(SHAPE, s16(0))

sky = add(WORLD, utf('sky'), f32(9.8, 0.5, 0.5, 0.5, 0.55, 0.75, 0.95, 0, 0))
view = add(CAMERA, utf('view'), s16(0), f32(70, 0.1, 100))
sunlight, *glows = [add(LIGHT, utf(name), f32(1, 1, 0.9), s16(1), f32(1, 0, 0), s16(0), f32(0, 0, 0))
                    for name in ('sunlight', 'glow.0', 'glow.1')]
spark = add(EMITTER, utf('spark'), flag(True))
town = material('town', (1, 1, 1, 1), add(TEXTURE, utf('town'), utf('town.png')))
tornado = material('tornado', (1, 1, 1, 1), add(TEXTURE, utf('tornado'), utf('tornado.png')))
grass = material('grass', (0.3, 0.6, 0.25, 1))
gold = material('gold', (1, 0.8, 0.1, 1))
cloud = material('cloud', (0.95, 0.95, 1, 1))
storm = material('storm', (0.3, 0.3, 0.35, 1))
square = quad('square', 1, 1)
mark = quad('mark', 0.6, 0.6, z=0.2)
board_mesh = quad('board', 8, 12)
board_shape = add(SHAPE, s16(BOX, board_mesh))
finger = add(SHAPE, s16(BOX, mark))
twister = quad('twister', 3, 6)


def camera(position, name='camera'):
    """A camera over the ground plane, looking down at it."""
    return entity(name, CAMERA_ENTITY, view, position=position, rotation=(180, 0, -90))


def sun():
    return entity('sun.light', LIGHT_ENTITY, sunlight, position=(0, 0, 20), rotation=(180, 0, 0))


def level(columns, rows):
    """The entities of a level: the assembled picture, its pieces each a child of its left neighbour, or of
    the piece above it in the first column, on the board, under the camera."""
    w, h = 6 / columns, 8 / rows
    ids = [[0] * columns for _ in range(rows)]
    pieces = [(r, c) for c in range(columns) for r in range(rows)]
    first = len(records[ENTITY])
    for r, c in pieces:
        ids[r][c] = first + pieces.index((r, c))
    for r, c in pieces:
        mesh = quad('piece.%d.%d.%d.%d' % (columns, rows, r, c), w, h, c / columns, r / rows, (c + 1) / columns,
                    (r + 1) / rows)
        parent = ids[r][c - 1] if c else ids[r - 1][c] if r else 0
        children = [ids[r][c + 1]] if c + 1 < columns else []
        children += [ids[r + 1][c]] if c == 0 and r + 1 < rows else []
        offset = (w, 0, 0) if c else (0, -h, 0) if r else (-3 + w / 2, 4 - h / 2, 0.1)
        entity('pz.%d' % (ids[r][c] - first + 1), MESH_ENTITY, mesh, offset, parent=parent, children=children,
               materials=[town], shape=add(SHAPE, s16(BOX, mesh)), body=(RIGID, 1))
    return [camera((0, 0, 12)), entity('cam.start', EMPTY, position=(0, 0, 12)), sun(),
            entity('np', MESH_ENTITY, board_mesh, materials=[grass], shape=board_shape, body=(STATIC,)),
            first,
            entity('picker', MESH_ENTITY, position=(0, -20, 0), shape=finger, body=(STATIC,)),
            entity('aid.1', MESH_ENTITY, mark, materials=[gold]),
            entity('aid.2', MESH_ENTITY, mark, materials=[gold]),
            entity('tor.game', MESH_ENTITY, twister, (0, 0, 3), materials=[tornado]),
            entity('pick.emitter', EMITTER_ENTITY, spark, (0, 0, 0.5)),
            entity('drop.hit.emitter', EMITTER_ENTITY, spark, (0, 0, 0.5)),
            entity('drop.miss.emitter', EMITTER_ENTITY, spark, (0, 0, 0.5))]


layouts = {}
for number in range(1, 31):
    grid = [(2, 2), (3, 2), (3, 3), (4, 3), (4, 4), (5, 4)][(number - 1) // 5]
    if grid not in layouts:
        layouts[grid] = level(*grid)
    scene('l.%d' % number, layouts[grid])

# The story, 20 seconds: a sunny town, a storm, then the tornado; each part a group that the intro switches on,
# seen by three cameras in turn.
shots = [camera(position, 'cam.%d' % i) for i, position in enumerate([(0, 0, 12), (0, -1, 7), (0, 2, 9)])]
parts, groups = [], []
for name, mat, position, size in [('sun', gold, (3, 5, 0.1), 2), ('cleancloud', cloud, (-2, 5, 0.1), 3),
                                  ('land', grass, (0, 0, 0), 12), ('town', town, (0, 0, 0.1), 6),
                                  ('town.close', town, (0, 0, 0.2), 10), ('stormycloud', storm, (0, 5, 0.3), 8),
                                  ('tornado', tornado, (0, 1, 0.4), 6)]:
    parts.append(entity(name + '.part', MESH_ENTITY, square, position, scale=(size, size, 1), materials=[mat]))
    groups.append(add(GROUP, utf(name), shorts([parts[-1]]), s16(0)))
story = [('opening', 0, 100, 0), ('town', 100, 175, 1), ('town.all', 175, 250, 0), ('storm', 250, 325, 2),
         ('tornado.eyes', 325, 400, 1), ('tornado.attack', 400, 450, 2), ('tornado.attack2', 450, 500, 0)]
cuts = [timed(name, start, end, 4, f32(start, end, 0) + s16(0, shots[shot])) for name, start, end, shot in story]
events = [timed(name, start, end, 22) for name, start, end in
          [('event.play.forest', 0, 250), ('event.play.tornado', 325, 500), ('event.play.suspense', 250, 325),
           ('event.sort', 100, 175)]]
scene('intro', shots + [sun()] + parts, groups, cuts + events)

# A backdrop for the help pages, and the result scenes: each a picture under a light, for a few seconds.
for name, mat in [('intro.help', grass), ('win', town), ('loose', storm)]:
    scene(name, [camera((0, 0, 12)), sun(), entity(name + '.backdrop', MESH_ENTITY, board_mesh, materials=[mat])],
          effects=[timed(name + '.show', 0, 100, 1)])

# After the last level: fireworks over the town, lit by the ambient lights that the confetti tints.
scene('party', [camera((0, 0, 12)), entity('party.town', MESH_ENTITY, board_mesh, materials=[town])]
      + [entity('fw.%d' % i, EMITTER_ENTITY, spark, (-3 + 2 * i, 2, 1)) for i in range(4)]
      + [entity('ambient.%d' % i, LIGHT_ENTITY, glow, (0, 0, 20), (180, 0, 0)) for i, glow in enumerate(glows)],
      effects=[timed('party.show', 0, 250, 1)])

# The scene index: a data version, then the scenes by name.
records[INDEX][0] = s16(1, 0, 0) + s16(len(scenes)) + b''.join(scenes)

data, header = b'', b''
for section in records:
    base = len(data)
    offsets = []
    for record in section:
        offsets.append(len(data) - base)
        data += record
    header += struct.pack('>ih', base, len(offsets)) + struct.pack('>%di' % len(offsets), *offsets)

out = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'assets', 'data', 'bgo')
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, 'mot'), 'wb') as f:
    f.write(struct.pack('>i', len(data)) + header)
with open(os.path.join(out, 'models'), 'wb') as f:
    f.write(data)
