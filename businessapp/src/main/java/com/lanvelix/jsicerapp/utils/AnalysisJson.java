/*
 * Turns server reply strings into lists of model objects. Every method expects a top-level object
 * holding message_header and message_content, walks one array inside the content, and builds one
 * object per element by copying named string fields into setters. Parsing errors are caught and
 * printed, never thrown, so callers always get a list: empty if the envelope is bad, or holding
 * the entries that came before a failing element. Two methods also copy values from static fields
 * of CommConstant, which must be set beforehand.
 */
package com.lanvelix.jsicerapp.utils;

import com.lanvelix.jsicerapp.main.authorizeEntrust.AuthorizeInfo.AuthorizeInfo;
import com.lanvelix.jsicerapp.main.authorizeEntrust.EntrustorManage.EntrustorInfo;
import com.lanvelix.jsicerapp.main.manageee.SignEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AnalysisJson {
    /**
     * Here message_content itself is the array, unlike the other methods, where it is an object
     * wrapping the array. Each element needs docName as an array of strings plus regDate,
     * companyName and companyNum. For an element with docName ["a","b"], the entity gets the list
     * [a, b], companyName as its title, regDate as its date and companyNum as its idCard.
     */
    public static List<SignEntity> analysisJson(String json) {
        List<SignEntity> signEntityList = new ArrayList<>();
        try {
            JSONTokener JSONRET = new JSONTokener(json);
            // A reply whose top level is not a JSON object fails this cast with
            // ClassCastException, which the catch below turns into an empty result.
            JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
            JSONObject JsonH = JsonRet.getJSONObject("message_header");
            JSONArray JsonC = JsonRet.getJSONArray("message_content");
            // The value is discarded. The call only makes a missing buss_id throw JSONException,
            // which ends parsing before any element is read.
            JsonH.getString("buss_id");
            int len = JsonC.length();
            for (int i=0; i<len; i++) {
                SignEntity signEntity = new SignEntity();
                // optJSONObject gives null for an element that is not an object, and the next line
                // then throws NullPointerException. Entries already added stay in the returned
                // list.
                JSONObject item = JsonC.optJSONObject(i);
                JSONArray docName = item.getJSONArray("docName");
                int docCount = docName.length();
                String[] docNameArray = new String[docCount];
                List<String> list = new ArrayList<>();
                for (int k=0; k<docCount; k++) {
                    docNameArray[k] = docName.getString(k);
                    list.add(docName.getString(k));
                }
                String regDate = item.getString("regDate");
                String companyName = item.getString("companyName");
                String companyNum = item.getString("companyNum");
                signEntity.setTitle(companyName);
                signEntity.setDate(regDate);
                signEntity.setIdCard(companyNum);
                signEntity.setmContentList(list);
                signEntityList.add(signEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is returned even after a caught error, so an empty list looks the same whether the
        // reply had no entries or failed to parse, apart from the printed stack trace.
        return signEntityList;
    }

    /**
     * Reads message_content.clerkInfo. The company name and code are not in the reply: each record
     * takes CommConstant.safeZZName and safeZZNo, so those must hold the current company before
     * this runs. endDate is stored as the term.
     */
    public static List<EntrustorInfo> entrustorInfo(String json) {
        List<EntrustorInfo> entrustorInfos = new ArrayList<>();
        try {
            JSONTokener JSONRET = new JSONTokener(json);
            JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
            JSONObject JsonH = JsonRet.getJSONObject("message_header");
            JSONObject JsonC = JsonRet.getJSONObject("message_content");
            JSONArray clerkInfo = JsonC.getJSONArray("clerkInfo");
            JsonH.getString("buss_id");
            int len = clerkInfo.length();
            for (int i=0; i<len; i++) {
                EntrustorInfo entrustorInfo = new EntrustorInfo();
                JSONObject item = clerkInfo.optJSONObject(i);
                String clerkName = item.getString("clerkName");
                String clerkNum = item.getString("clerkNum");//身份证
                String mobile = item.getString("mobile");
                String term = item.getString("endDate");
                String state = item.getString("state");
                String clerkId = item.getString("clerkId");
                entrustorInfo.setUserName(clerkName);
                entrustorInfo.setIdCard(clerkNum);
                entrustorInfo.setPhoneNum(mobile);
                entrustorInfo.setTerm(term);
                entrustorInfo.setState(state);
                entrustorInfo.setCompanyName(CommConstant.safeZZName);
                entrustorInfo.setCompanyCode(CommConstant.safeZZNo);
                entrustorInfo.setClerkId(clerkId);
                entrustorInfos.add(entrustorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entrustorInfos;
    }

    /**
     * Uses the same envelope and clerkInfo array as entrustorInfo, with three differences. The
     * company name and orgCode come from each element, registerDate is stored as the term, and no
     * state is read, so it keeps whatever EntrustorInfo starts with.
     */
    public static List<EntrustorInfo> entrustorLogin(String json) {
        List<EntrustorInfo> entrustorInfos = new ArrayList<>();
        try {
            JSONTokener JSONRET = new JSONTokener(json);
            JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
            JSONObject JsonH = JsonRet.getJSONObject("message_header");
            JSONObject JsonC = JsonRet.getJSONObject("message_content");
            JSONArray clerkInfo = JsonC.getJSONArray("clerkInfo");
            JsonH.getString("buss_id");
            int len = clerkInfo.length();
            for (int i=0; i<len; i++) {
                EntrustorInfo entrustorInfo = new EntrustorInfo();
                JSONObject item = clerkInfo.optJSONObject(i);
                String clerkName = item.getString("clerkName");
                String clerkNum = item.getString("clerkNum");//身份证
                String mobile = item.getString("mobile");
                String companyCode = item.getString("orgCode");
                String companyName = item.getString("companyName");
                String registerDate = item.getString("registerDate");
                String clerkId = item.getString("clerkId");
                entrustorInfo.setUserName(clerkName);
                entrustorInfo.setIdCard(clerkNum);
                entrustorInfo.setPhoneNum(mobile);
                entrustorInfo.setTerm(registerDate);
                entrustorInfo.setCompanyName(companyName);
                entrustorInfo.setCompanyCode(companyCode);
                entrustorInfo.setClerkId(clerkId);
                entrustorInfos.add(entrustorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entrustorInfos;
    }

    /**
     * Reads message_content.delegateInfo. Each element must carry all ten listed keys, since any
     * missing one throws and stops the loop at that element. delegateState becomes the status and
     * endDate the term.
     */
    public static List<AuthorizeInfo> authorizeInfo(String json) {
        List<AuthorizeInfo> authorizeInfos = new ArrayList<>();
        try {
            JSONTokener JSONRET = new JSONTokener(json);
            JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
            JSONObject JsonH = JsonRet.getJSONObject("message_header");
            JSONObject JsonC = JsonRet.getJSONObject("message_content");
            JSONArray delegateInfo = JsonC.getJSONArray("delegateInfo");
            JsonH.getString("buss_id");
            int len = delegateInfo.length();
            for (int i=0; i<len; i++) {
                AuthorizeInfo authorizeInfo = new AuthorizeInfo();
                JSONObject item = delegateInfo.optJSONObject(i);
                String clerkName = item.getString("clerkName");
                String clerkNum = item.getString("clerkNum");//身份证
                String mobile = item.getString("mobile");
                String orgCode = item.getString("orgCode");
                String companyName = item.getString("companyName");
                String term = item.getString("endDate");
                String state = item.getString("delegateState");
                String content = item.getString("content");
                String delegateId = item.getString("delegateId");
                String clerkId = item.getString("clerkId");
                authorizeInfo.setName(clerkName);
                authorizeInfo.setIdCard(clerkNum);
                authorizeInfo.setPhoneNum(mobile);
                authorizeInfo.setTerm(term);
                authorizeInfo.setStatus(state);
                authorizeInfo.setCompanyName(companyName);
                authorizeInfo.setCompanyCode(orgCode);
                authorizeInfo.setContent(content);
                authorizeInfo.setDelegateId(delegateId);
                authorizeInfo.setClerkId(clerkId);
                authorizeInfos.add(authorizeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorizeInfos;
    }

    /**
     * Reads the same array as authorizeInfo. The person's name, ID number and phone come from
     * CommConstant.entrustorName, entrustorNo and entrustorPhone rather than from the reply, so
     * every record carries the same person. clerkId is neither read nor set.
     */
    public static List<AuthorizeInfo> authorizedInfo(String json) {
        List<AuthorizeInfo> authorizeInfos = new ArrayList<>();
        try {
            JSONTokener JSONRET = new JSONTokener(json);
            JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
            JSONObject JsonH = JsonRet.getJSONObject("message_header");
            JSONObject JsonC = JsonRet.getJSONObject("message_content");
            JSONArray delegateInfo = JsonC.getJSONArray("delegateInfo");
            JsonH.getString("buss_id");
            int len = delegateInfo.length();
            for (int i=0; i<len; i++) {
                AuthorizeInfo authorizeInfo = new AuthorizeInfo();
                JSONObject item = delegateInfo.optJSONObject(i);
                String orgCode = item.getString("orgCode");
                String companyName = item.getString("companyName");
                String term = item.getString("endDate");
                String state = item.getString("delegateState");
                String content = item.getString("content");
                String delegateId = item.getString("delegateId");
                authorizeInfo.setName(CommConstant.entrustorName);
                authorizeInfo.setIdCard(CommConstant.entrustorNo);
                authorizeInfo.setPhoneNum(CommConstant.entrustorPhone);
                authorizeInfo.setTerm(term);
                authorizeInfo.setStatus(state);
                authorizeInfo.setCompanyName(companyName);
                authorizeInfo.setCompanyCode(orgCode);
                authorizeInfo.setContent(content);
                authorizeInfo.setDelegateId(delegateId);
                authorizeInfos.add(authorizeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorizeInfos;
    }

    /**
     * Unlike the other methods, this one reads message_content.delegateList and never checks
     * buss_id, though message_header must still exist. Each entity gets only companyName, content
     * and delegateId; its other fields keep their initial values.
     */
    public static List<AuthorizeInfo> authorizedLogin(String json) {
        List<AuthorizeInfo> authorizeInfos = new ArrayList<>();
        try {
            JSONTokener JSONRET = new JSONTokener(json);
            JSONObject JsonRet = (JSONObject)JSONRET.nextValue();
            // The result is unused. The call only makes a missing header throw, which returns an
            // empty list.
            JsonRet.getJSONObject("message_header");
            JSONObject JsonC = JsonRet.getJSONObject("message_content");
            JSONArray delegateInfo = JsonC.getJSONArray("delegateList");
            int len = delegateInfo.length();
            for (int i=0; i<len; i++) {
                AuthorizeInfo authorizeInfo = new AuthorizeInfo();
                JSONObject item = delegateInfo.optJSONObject(i);
                String companyName = item.getString("companyName");
                String content = item.getString("content");
                String delegateId = item.getString("delegateId");

                authorizeInfo.setCompanyName(companyName);
                authorizeInfo.setContent(content);
                authorizeInfo.setDelegateId(delegateId);
                authorizeInfos.add(authorizeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorizeInfos;
    }

}
