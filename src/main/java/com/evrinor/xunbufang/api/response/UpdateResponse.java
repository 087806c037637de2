/*
 * Version check result: the latest and supported versions as strings, a force_update int, a
 * download url and a message. Version strings do not compare numerically as plain strings, so the
 * reader must parse them to compare versions.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

/**
 * 版本检查
 */
public class UpdateResponse extends BaseResponse<UpdateResponse.CheckUpdate> {

    public static class CheckUpdate {
        private String latest_version;
        private String support_version;
        /**
         * An int, not a boolean; the reader decides which values force an update.
         */
        private int force_update;
        /**
         * The url arrives as a plain string with no checks here.
         */
        private String download_url;
        private String update_message;

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        public String getSupport_version() {
            return support_version;
        }

        public void setSupport_version(String support_version) {
            this.support_version = support_version;
        }

        public int getForce_update() {
            return force_update;
        }

        public void setForce_update(int force_update) {
            this.force_update = force_update;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getUpdate_message() {
            return update_message;
        }

        public void setUpdate_message(String update_message) {
            this.update_message = update_message;
        }
    }
}
