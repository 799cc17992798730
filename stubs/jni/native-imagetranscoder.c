/*
 * Stand-in for Fresco's native library native-imagetranscoder (an Android .so, which a desktop JVM
 * can't load): NativeJpegTranscoder loads it when the pipeline builds its transcoder. The app asks
 * for no resizing or rotation, so none of its native methods are called and none are present.
 */
#include <jni.h>
