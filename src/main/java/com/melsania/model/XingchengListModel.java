/*
 * Response model whose data is a list of XingchengBean entries, each a flat record of plain fields
 * with getters and setters. Gson, the converter set up in BaseNetPresent, fills them by field
 * name, so a key missing from the JSON leaves null in a string field and zero in a numeric one.
 */
package com.melsania.model;

import com.common.base.BaseModel;

import java.util.List;

public class XingchengListModel extends BaseModel<List<XingchengListModel.XingchengBean>> {
    public class XingchengBean {

        /**
         * Kept as a plain string; no nested structure is parsed from it here.
         */
        String bsTouristEntityPage;
        String lineName;
        /**
         * All the time fields stay raw strings in whatever format the server sends; nothing here
         * parses or compares them.
         */
        String createTime;
        String fromAddr;
        String createUserOrgNo;
        String createUserId;
        /**
         * customerIds and guideIds each hold one string; any list inside them is not split by this
         * class.
         */
        String customerIds;
        String guideIds;
        String teamAdminId;
        String unBindTime;
        String removeTime;
        String finishTime;
        String startTime;
        /**
         * A plain int with no constants attached; an absent key also leaves 0.
         */
        int status;
        int number;
        /**
         * Stored as double so a fractional amount keeps its fraction, e.g. 12.5 stays 12.5,
         * whereas Gson would reject 12.5 for an int field.
         */
        double prize;
        String lineId;
        String teamId;
        String teamName;
        /**
         * Numeric id, while lineId and teamId are strings.
         */
        int id;
        String pdfUrl;
        /**
         * A separate key beside fromAddr; the two are read and written independently, and nothing
         * here derives one from the other.
         */
        String fromAddrStr;

        public String getFromAddrStr() {
            return fromAddrStr;
        }

        public void setFromAddrStr(String fromAddrStr) {
            this.fromAddrStr = fromAddrStr;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getBsTouristEntityPage() {
            return bsTouristEntityPage;
        }

        public void setBsTouristEntityPage(String bsTouristEntityPage) {
            this.bsTouristEntityPage = bsTouristEntityPage;
        }

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFromAddr() {
            return fromAddr;
        }

        public void setFromAddr(String fromAddr) {
            this.fromAddr = fromAddr;
        }

        public String getCreateUserOrgNo() {
            return createUserOrgNo;
        }

        public void setCreateUserOrgNo(String createUserOrgNo) {
            this.createUserOrgNo = createUserOrgNo;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getCustomerIds() {
            return customerIds;
        }

        public void setCustomerIds(String customerIds) {
            this.customerIds = customerIds;
        }

        public String getGuideIds() {
            return guideIds;
        }

        public void setGuideIds(String guideIds) {
            this.guideIds = guideIds;
        }

        public String getTeamAdminId() {
            return teamAdminId;
        }

        public void setTeamAdminId(String teamAdminId) {
            this.teamAdminId = teamAdminId;
        }

        public String getUnBindTime() {
            return unBindTime;
        }

        public void setUnBindTime(String unBindTime) {
            this.unBindTime = unBindTime;
        }

        public String getRemoveTime() {
            return removeTime;
        }

        public void setRemoveTime(String removeTime) {
            this.removeTime = removeTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        /**
         * Returns the stored value unchanged; no rounding or currency handling happens here.
         */
        public double getPrize() {
            return prize;
        }

        public void setPrize(double prize) {
            this.prize = prize;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
