/*
 * Attachment type whose only constructor passes 0, null and null to ServerPicFile.
 */
package cn.brilelix.partybuild.ui.promise.data;

import cn.brilelix.partybuild.ui.pub.data.ServerPicFile;

/**
 * 承诺践行记录的一个附件 (fileId、fileName、uri)。uri 可为相对路径。
 */
public class PromiseFileModel extends ServerPicFile {

    public PromiseFileModel() {
        super(0, null, null);
    }
}
