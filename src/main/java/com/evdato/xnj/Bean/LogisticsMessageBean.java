/*
 * Holds shipment tracking data in two nested parts. The content field wraps a list of trace
 * entries, each with a station text and a time text, and datas holds the tracking number and
 * carrier name. Any field left unset stays null.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:物流中包含的所有的信息
 */

public class LogisticsMessageBean {
    private LogisticsAllMessage content;
    private Logistics3Message datas;

    public Logistics3Message getDatas() {
        return datas;
    }

    public void setDatas(Logistics3Message datas) {
        this.datas = datas;
    }

    public LogisticsAllMessage getContent() {
        return content;
    }

    public void setContent(LogisticsAllMessage content) {
        this.content = content;
    }

    public class LogisticsAllMessage {
        /**
         * These field names start with capitals (Traces, AcceptStation, AcceptTime). Their setters
         * assign without "this." because the lowercase parameter name differs, so renaming a
         * parameter to the field's exact name would turn the assignment into a self-assignment
         * that stores nothing.
         */
        private List<LogisticsSubMessage> Traces;

        public List<LogisticsSubMessage> getTraces() {
            return Traces;
        }

        public void setTraces(List<LogisticsSubMessage> traces) {
            Traces = traces;
        }
    }

    public class Logistics3Message{
        private String kd_num; //物流号
        private String name;//物流公司

        public String getKd_num() {
            return kd_num;
        }

        public void setKd_num(String kd_num) {
            this.kd_num = kd_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class LogisticsSubMessage {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }
    }
}
