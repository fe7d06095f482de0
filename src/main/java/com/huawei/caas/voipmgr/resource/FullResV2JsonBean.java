/*
 * Holds a resource-list response: a result code and description plus a list of Data entries. Each
 * entry gives a file name, an int version and a ResourceInfo with file id, HTTP method and URL.
 * Every field is public and also has a getter and setter. Nothing here checks or converts values,
 * so an absent list reads as null.
 */
package com.huawei.caas.voipmgr.resource;

import java.util.List;

/**
 * full resource res bean
 *
 */
public class FullResV2JsonBean {
    public String code;

    public String desc;

    public List<Data> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an enclosing FullResV2JsonBean instance.
     */
    public static class Data {
        public String fileName;

        public ResourceInfo resourceInfo;

        /**
         * An int, so an unset version reads as 0 rather than null.
         */
        public int versionId;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public ResourceInfo getResourceInfo() {
            return resourceInfo;
        }

        public void setResourceInfo(ResourceInfo resourceInfo) {
            this.resourceInfo = resourceInfo;
        }

        public int getVersionId() {
            return versionId;
        }

        public void setVersionId(int versionId) {
            this.versionId = versionId;
        }
    }

    public static class ResourceInfo {
        public String fileId;

        public String method;

        public String url;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
