/*
 * Native part of com.pelvino.driverecorder.gpsparser.GPSParser: reads the "freeGPS " blocks
 * that dash cams of the Novatek family write into their MP4/MOV files and returns them as
 * GPSModel objects, one a second, 'A' (valid) fixes only.
 *
 * Layout read (offsets from the start of a block, the block being a 'free' atom):
 *   0x04 "freeGPS "
 *   0x30 int32 LE: hour, minute, second, year - 2000, month, day
 *   0x48 char: status 'A'/'V', latitude ref 'N'/'S', longitude ref 'E'/'W'
 *   0x4c float LE: latitude, longitude (DDDMM.MMMM), speed (knots), heading
 * The blocks are found through moov/'gps ' (version, count, then count pairs of 32-bit
 * big-endian offset and size), or, when the file has no such atom, by scanning for "freeGPS ".
 */
#define _GNU_SOURCE
#define _FILE_OFFSET_BITS 64
#include <jni.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/mman.h>
#include <sys/stat.h>
#include <unistd.h>

#define GPS_TAG "freeGPS "
#define GPS_TAG_LEN 8
#define BLOCK_MIN 0x5c

typedef struct {
    int year, month, day, hour, minute, second;
    float lat, lon, speed, angle;
} Fix;

typedef struct {
    Fix *items;
    size_t count;
    size_t cap;
    int failed;
} FixList;

static uint32_t be32(const uint8_t *p)
{
    return ((uint32_t) p[0] << 24) | ((uint32_t) p[1] << 16) | ((uint32_t) p[2] << 8) | p[3];
}

static uint32_t le32(const uint8_t *p)
{
    return ((uint32_t) p[3] << 24) | ((uint32_t) p[2] << 16) | ((uint32_t) p[1] << 8) | p[0];
}

static float lef(const uint8_t *p)
{
    uint32_t v = le32(p);
    float f;
    memcpy(&f, &v, sizeof f);
    return f;
}

/* DDDMM.MMMM to decimal degrees, negative for the south/west reference. */
static float to_degrees(float v, char ref, char negative_ref)
{
    double a = v < 0 ? -(double) v : (double) v;
    long deg = (long) (a / 100.0);
    double d = (double) deg + (a - (double) deg * 100.0) / 60.0;
    return (float) (ref == negative_ref ? -d : d);
}

static void add_fix(FixList *list, const Fix *f)
{
    if (list->count > 0) {
        const Fix *last = &list->items[list->count - 1];
        if (last->year == f->year && last->month == f->month && last->day == f->day
                && last->hour == f->hour && last->minute == f->minute && last->second == f->second) {
            return;
        }
    }
    if (list->count == list->cap) {
        size_t cap = list->cap ? list->cap * 2 : 64;
        Fix *items = realloc(list->items, cap * sizeof(Fix));
        if (items == NULL) {
            list->failed = 1;
            return;
        }
        list->items = items;
        list->cap = cap;
    }
    list->items[list->count++] = *f;
}

/* One block of len bytes (already checked to lie inside the file). */
static void parse_block(const uint8_t *b, uint64_t len, FixList *list)
{
    Fix f;
    if (len < BLOCK_MIN || memcmp(b + 4, GPS_TAG, GPS_TAG_LEN) != 0) {
        return;
    }
    if (b[0x48] != 'A' || (b[0x49] != 'N' && b[0x49] != 'S') || (b[0x4a] != 'E' && b[0x4a] != 'W')) {
        return;
    }
    f.hour = (int32_t) le32(b + 0x30);
    f.minute = (int32_t) le32(b + 0x34);
    f.second = (int32_t) le32(b + 0x38);
    f.year = (int32_t) le32(b + 0x3c);
    f.month = (int32_t) le32(b + 0x40);
    f.day = (int32_t) le32(b + 0x44);
    if (f.hour < 0 || f.hour > 23 || f.minute < 0 || f.minute > 59 || f.second < 0 || f.second > 60
            || f.year < 0 || f.year > 199 || f.month < 1 || f.month > 12 || f.day < 1 || f.day > 31) {
        return;
    }
    f.year += 2000;
    f.lat = lef(b + 0x4c);
    f.lon = lef(b + 0x50);
    f.speed = lef(b + 0x54);
    f.angle = lef(b + 0x58);
    if (f.lat != f.lat || f.lon != f.lon || f.speed != f.speed || f.angle != f.angle) {
        return;
    }
    f.lat = to_degrees(f.lat, (char) b[0x49], 'S');
    f.lon = to_degrees(f.lon, (char) b[0x4a], 'W');
    add_fix(list, &f);
}

/*
 * Finds the child atom of the given type in [start, end); on success sets its payload range.
 * Stops at the first atom whose size is invalid or runs past end.
 */
static int find_atom(const uint8_t *d, uint64_t start, uint64_t end, const char *type,
                     uint64_t *pstart, uint64_t *pend)
{
    uint64_t pos = start;
    while (end - pos >= 8) {
        uint64_t size = be32(d + pos);
        uint64_t hdr = 8;
        if (size == 1) {
            if (end - pos < 16) {
                return 0;
            }
            size = ((uint64_t) be32(d + pos + 8) << 32) | be32(d + pos + 12);
            hdr = 16;
        } else if (size == 0) {
            size = end - pos;
        }
        if (size < hdr || size > end - pos) {
            return 0;
        }
        if (memcmp(d + pos + 4, type, 4) == 0) {
            *pstart = pos + hdr;
            *pend = pos + size;
            return 1;
        }
        pos += size;
    }
    return 0;
}

/* Reads the blocks listed by a 'gps ' payload, stopping at the first one not whole in the file. */
static void parse_index(const uint8_t *d, uint64_t fsize, uint64_t start, uint64_t end, FixList *list)
{
    uint64_t n, i;
    if (end - start < 8) {
        return;
    }
    n = be32(d + start + 4);
    if (n > (end - start - 8) / 8) {
        n = (end - start - 8) / 8;
    }
    for (i = 0; i < n && !list->failed; i++) {
        uint64_t off = be32(d + start + 8 + i * 8);
        uint64_t size = be32(d + start + 12 + i * 8);
        if (off > fsize || size > fsize - off) {
            break;
        }
        parse_block(d + off, size, list);
    }
}

/* No 'gps ' atom: every "freeGPS " tag whose block (size from its atom header) is whole. */
static void scan_file(const uint8_t *d, uint64_t fsize, FixList *list)
{
    uint64_t pos = 0;
    while (pos < fsize && !list->failed) {
        const uint8_t *p = memmem(d + pos, fsize - pos, GPS_TAG, GPS_TAG_LEN);
        uint64_t m;
        if (p == NULL) {
            break;
        }
        m = (uint64_t) (p - d);
        if (m >= 4) {
            uint64_t start = m - 4;
            uint64_t size = be32(d + start);
            if (size >= BLOCK_MIN && size <= fsize - start) {
                parse_block(d + start, size, list);
                pos = start + size;
                continue;
            }
        }
        pos = m + GPS_TAG_LEN;
    }
}

static int parse_file(const char *path, FixList *list)
{
    struct stat st;
    uint8_t *d;
    uint64_t fsize, ms, me, gs, ge;
    int fd = open(path, O_RDONLY);
    if (fd < 0) {
        return 0;
    }
    if (fstat(fd, &st) != 0 || st.st_size < 0) {
        close(fd);
        return 0;
    }
    fsize = (uint64_t) st.st_size;
    if (fsize == 0) {
        close(fd);
        return 1;
    }
    d = mmap(NULL, (size_t) fsize, PROT_READ, MAP_PRIVATE, fd, 0);
    close(fd);
    if (d == MAP_FAILED) {
        return 0;
    }
    if (find_atom(d, 0, fsize, "moov", &ms, &me) && find_atom(d, ms, me, "gps ", &gs, &ge)) {
        parse_index(d, fsize, gs, ge, list);
    } else {
        scan_file(d, fsize, list);
    }
    munmap(d, (size_t) fsize);
    return !list->failed;
}

static jobjectArray to_java(JNIEnv *env, const FixList *list)
{
    jclass cls = (*env)->FindClass(env, "com/pelvino/driverecorder/gpsparser/GPSModel");
    jmethodID ctor;
    jfieldID fy, fmo, fd, fh, fmi, fs, fla, flo, fsp, fan;
    jobjectArray arr;
    size_t i;
    if (cls == NULL) {
        return NULL;
    }
    ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
    fy = (*env)->GetFieldID(env, cls, "Year", "I");
    fmo = (*env)->GetFieldID(env, cls, "Month", "I");
    fd = (*env)->GetFieldID(env, cls, "Day", "I");
    fh = (*env)->GetFieldID(env, cls, "Hour", "I");
    fmi = (*env)->GetFieldID(env, cls, "Minute", "I");
    fs = (*env)->GetFieldID(env, cls, "Second", "I");
    fla = (*env)->GetFieldID(env, cls, "Latitude", "F");
    flo = (*env)->GetFieldID(env, cls, "Longitude", "F");
    fsp = (*env)->GetFieldID(env, cls, "Speed", "F");
    fan = (*env)->GetFieldID(env, cls, "Angle", "F");
    if (ctor == NULL || fy == NULL || fmo == NULL || fd == NULL || fh == NULL || fmi == NULL
            || fs == NULL || fla == NULL || flo == NULL || fsp == NULL || fan == NULL
            || list->count > 0x7fffffff) {
        return NULL;
    }
    arr = (*env)->NewObjectArray(env, (jsize) list->count, cls, NULL);
    if (arr == NULL) {
        return NULL;
    }
    for (i = 0; i < list->count; i++) {
        const Fix *f = &list->items[i];
        jobject o = (*env)->NewObject(env, cls, ctor);
        if (o == NULL) {
            return NULL;
        }
        (*env)->SetIntField(env, o, fy, f->year);
        (*env)->SetIntField(env, o, fmo, f->month);
        (*env)->SetIntField(env, o, fd, f->day);
        (*env)->SetIntField(env, o, fh, f->hour);
        (*env)->SetIntField(env, o, fmi, f->minute);
        (*env)->SetIntField(env, o, fs, f->second);
        (*env)->SetFloatField(env, o, fla, f->lat);
        (*env)->SetFloatField(env, o, flo, f->lon);
        (*env)->SetFloatField(env, o, fsp, f->speed);
        (*env)->SetFloatField(env, o, fan, f->angle);
        (*env)->SetObjectArrayElement(env, arr, (jsize) i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return arr;
}

/* Returns the fixes, an empty array for a file without GPS, null when the file can't be read. */
JNIEXPORT jobjectArray JNICALL
Java_com_pelvino_driverecorder_gpsparser_GPSParser_parser(JNIEnv *env, jobject thiz, jstring jpath)
{
    FixList list = {NULL, 0, 0, 0};
    jobjectArray result = NULL;
    const char *path;
    (void) thiz;
    if (jpath == NULL) {
        return NULL;
    }
    path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL) {
        return NULL;
    }
    if (parse_file(path, &list)) {
        result = to_java(env, &list);
    }
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    free(list.items);
    return result;
}
