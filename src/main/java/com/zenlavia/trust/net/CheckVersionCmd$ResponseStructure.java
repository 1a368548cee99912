package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

/**
 * The version check reply: return_code, the found versions in return_msg, or err_detail.
 */
class CheckVersionCmd$ResponseStructure {
    private String return_code;
    private ReturnMsg return_msg;
    private String err_detail;

    String getReturn_code() {
        return return_code;
    }

    ReturnMsg getReturn_msg() {
        return return_msg;
    }

    String getErr_detail() {
        return err_detail;
    }

    static class ReturnMsg {
        int records_number;
        private List<PlugInfo> list;

        int getRecords_number() {
            return records_number;
        }

        List<PlugInfo> getList() {
            return list;
        }
    }
}
