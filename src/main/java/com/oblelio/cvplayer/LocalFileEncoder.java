/*
 * Decrypts local video files through an ILocalFileProcessor and remembers each id that decrypted
 * successfully. encodeVideoFiles later re-encrypts all remembered ids in one batch and then
 * empties the record. The id set is wrapped with Collections.synchronizedSet.
 */
package com.oblelio.cvplayer;

import com.oblelio.cvplayer.interfaces.ILocalFileProcessor;
import com.oblelio.cvplayer.util.PlayerLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 本地文件加密工具
 */
public class LocalFileEncoder {
    private static final String TAG = "LocalFileEncoder";

    private final ILocalFileProcessor localFileProcessor;


    /**
     * 已经解密完成的视频id
     */
    private final Set<String> decodedVideoFileIDs = Collections.synchronizedSet(new HashSet<String>());


    public LocalFileEncoder(ILocalFileProcessor localFileProcessor) {

        this.localFileProcessor = localFileProcessor;

        if (localFileProcessor == null) {
            // Thrown after the assignment, so a null processor still fails construction.
            throw new NullPointerException("localFileProcessor == null");
        }
    }

    /**
     * 解密一个本地视频文件，成功后记录其id
     */

    public void decodeVideoFile(String videoFileId) {
        boolean decodeResult = false;
        try {
            decodeResult = localFileProcessor.doDecodeLocalVideoFile(videoFileId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the processor counts as a failure, so the id is not recorded.
            decodeResult = false;
        }
        if (decodeResult) {
            // Being a set, decoding the same id twice records it once.
            decodedVideoFileIDs.add(videoFileId);
        }
        PlayerLog.w(TAG, "decode local video $videoID $result"
                .replace("$videoID", videoFileId)
                .replace("$result", decodeResult ? "success" : "fail")
        );
    }

    /**
     * 批量置加密
     */
    public void encodeVideoFiles() {

        for (String videoID : decodedVideoFileIDs) {
            try {
                boolean encodeResult = localFileProcessor.doEncodeLocalVideoFile(videoID);

                PlayerLog.w(TAG, "encode local video $videoID $result"
                        .replace("$videoID", videoID)
                        .replace("$result", encodeResult ? "success" : "fail")
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Ids are dropped whether encoding succeeded, failed or threw, so a later call does not
        // retry them.
        decodedVideoFileIDs.clear();
    }
}
