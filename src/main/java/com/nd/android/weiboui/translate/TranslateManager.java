/*
 * Translates lists of rich texts while keeping protected ranges intact. split cuts each text at
 * clickable, link, emotion and NoTranSpan spans into chunks of kept text plus gaps to translate,
 * filling gaps from a cache keyed by source text. translate sends every uncached gap from all
 * texts in one batch, and concat interleaves the results back. When nothing needs sending,
 * translate returns the merged texts at once; otherwise it returns null and reports through
 * CallBack.
 */
package com.nd.android.weiboui.translate;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.weiboui.utils.common.NoLineClickSpan;
import com.nd.sdp.translation.IMulTranslationCallback;
import com.nd.sdp.translation.TranslationFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import utils.ContentUtils;

/**
 * 翻译管理，主要功能是分割，文本分段。合并，合并分段翻译文本。过滤，过滤掉不需要翻译的文本。翻译内容缓存。
 */
public class TranslateManager {

    /**
     * Receives the destination captured when the request started, the merged texts on success or
     * null otherwise, and the service's code and status; code -1 marks a reply containing a null
     * entry.
     */
    public interface CallBack{
        void onComplete(String desLang, long taskId, List<CharSequence> list, int resultCode, String status);
    }
    /**
     * Maps source segment text to its translation for curDestination only.
     */
    private HashMap<String,CharSequence> tranCache=new HashMap<String, CharSequence>();

    private String curDestination="";

    public TranslateManager(){
        curDestination= TranslationFactory.create().getDestination();
    }

    /**
     * 检查当前的翻译语言，如果翻译语言改变，则清空所有翻译记录
     */
    private void checkDestination(){
        String des=TranslationFactory.create().getDestination();
        // Runs at the start of every translate call, before split does any cache lookup.
        if(!curDestination.equals(des)){
            curDestination=des;
            tranCache.clear();
        }
    }

    /**
     * 把分段和过滤
     * @param origin
     * @param sourceList  翻译源数据
     * @param resultSeqence  返回内容数据
     */
    private void split(CharSequence origin ,List<String> sourceList, List<CharSequence> resultSeqence){
        // Empty text gives one empty entry and queues nothing.
        if(TextUtils.isEmpty(origin.toString())){
            resultSeqence.add("");
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(origin);
        List<CharacterStyle> characterStyleList =getCharacterStyles(spannableStringBuilder);
        // resultSeqence is built so that concat can put the k-th translation right after its k-th
        // entry; each entry is the kept text preceding one segment queued in sourceList. For "G0
        // P1 G1 P2 G2" with spans P1 and P2 and nothing cached, the entries are "", P1, P2 and the
        // sources are G0, G1, G2.
        if(characterStyleList.size()>0) {

            //检查第一个过滤掉的字符是不是在0位置
            // 否则第一段需要翻译，(在这里提前加入一个空白项，是为了翻译后不把0位置的内容改掉)
            if(spannableStringBuilder.getSpanStart(characterStyleList.get(0))!=0){
                resultSeqence.add("");
            }
            int end=0;
            int len=characterStyleList.size();
            for(int i=0;i<len;i++){
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                CharacterStyle characterStyle=characterStyleList.get(i);
                int start= spannableStringBuilder.getSpanStart(characterStyle);
                int spanEnd=spannableStringBuilder.getSpanEnd(characterStyle);

                //需要翻译的内容在过滤的字符前面，有缓存就直接使用，否则加入到翻译队列里
                if(end<start) {
                    String sourceString= spannableStringBuilder.subSequence(end, start).toString();
                    // A cached gap is not queued; it is merged with the previous entry and the
                    // kept text after it, so the entries stay aligned with the queued segments.
                    // With G0 cached in the trace above, the entries become G0'+P1 and P2, with
                    // sources G1 and G2.
                    if(tranCache.containsKey(sourceString)){
                        stringBuilder.append(resultSeqence.remove(resultSeqence.size()-1));
                        stringBuilder.append(tranCache.get(sourceString));
                    }else{
                        sourceList.add(sourceString);
                    }
                }
                stringBuilder.append( spannableStringBuilder.subSequence(start,spanEnd));
                // Spans that touch end to start are appended as one kept chunk, and i jumps to the
                // last span merged.
                HashMap<String,Integer> map= splieNextCharacterStyle(spanEnd,i,stringBuilder, spannableStringBuilder,characterStyleList);
                i=map.get("i");
                end=map.get("end");

                // After the last span, the text to its right is the final gap; it is either queued
                // or filled from the cache into the current entry.
                if(i>=(len-1)&&end< spannableStringBuilder.length()){
                    CharSequence sequence= spannableStringBuilder.subSequence(end, spannableStringBuilder.length());
                    String sourceString= sequence.toString();
                    if(!tranCache.containsKey(sourceString)){
                        sourceList.add(sequence.toString());
                    }else{
                        stringBuilder.append(tranCache.get(sourceString));
                    }
                }
                resultSeqence.add(stringBuilder);
            }
        }else{
            //待翻译的文本没有加入过滤的字符段，如果已缓存，就回调返回相应结果。否则加入翻译队列
            if(tranCache.containsKey(origin.toString())){
                resultSeqence.add(tranCache.get(origin.toString()));
            }else{
                resultSeqence.add("");
                sourceList.add(origin.toString());
            }
        }
    }

    /**
     * 把相邻的需要过滤的文本片段拼接起来。
     * @param end   当前分解文本在整段文本中的结束标记
     * @param start 当前过滤文本片段在列表中的序号
     * @param stringBuilder 保存当前分解文本
     * @param spannableStringBuilder  整段文本
     * @param characterStyleList  过滤的文本片段
     */
    private HashMap<String,Integer> splieNextCharacterStyle(int end, int start, SpannableStringBuilder stringBuilder, SpannableStringBuilder spannableStringBuilder, List<CharacterStyle> characterStyleList){
        HashMap<String,Integer> map=new HashMap<String, Integer>();
        int size=characterStyleList.size();
        // Stops at the first span that does not begin exactly at end. For spans 0-3, 3-5 and 7-9,
        // called with start 0 and end 3, it merges 3-5 and returns i 1 and end 5.
        for(int j=start+1;j<size;j++){
            CharacterStyle characterStyle=characterStyleList.get(j);
            int start1= spannableStringBuilder.getSpanStart(characterStyle);
            int end1= spannableStringBuilder.getSpanEnd(characterStyle);
            if(end==start1){
                stringBuilder.append(spannableStringBuilder.subSequence(start1, end1));
                end = end1;
                start = j;
            }else
                break;
        }
        map.put("i",start);
        map.put("end",end);
        return map;
    }

    /**
     * 获取需要过滤的文本段。过滤相互嵌套的低序字符段。返回的list按顺序排序
     * @param spannableStringBuilder
     */
    private List<CharacterStyle> getCharacterStyles(final SpannableStringBuilder spannableStringBuilder){
        // Spans of any other CharacterStyle type do not stop translation.
        CharacterStyle[] characterStyles=spannableStringBuilder.getSpans(0,spannableStringBuilder.length(), CharacterStyle.class);
        List<CharacterStyle> characterStyleList=new ArrayList<CharacterStyle>();
        for(CharacterStyle characterStyle:characterStyles){
            if (characterStyle instanceof NoLineClickSpan || characterStyle instanceof ContentUtils.URLSpanNoUnderline || characterStyle instanceof EmotionSpan
                    ||characterStyle instanceof NoTranSpan) {

                characterStyleList.add(characterStyle);
            }
        }
        characterStyleList=filterNesting(spannableStringBuilder,characterStyleList);
        // Sorted by start so split can walk the text left to right; after nesting is removed, no
        // two spans share a start.
        Collections.sort(characterStyleList, new Comparator<CharacterStyle>() {
            @Override
            public int compare(CharacterStyle o1, CharacterStyle o2) {
                return spannableStringBuilder.getSpanStart(o1)-spannableStringBuilder.getSpanStart(o2);
            }
        });
        return characterStyleList;
    }

    /**
     * 过滤字符嵌套情况，字符段被另一个字符段包含。但是对于每个字符段自身也有可能有包含关系存在。
     * @param spannableStringBuilder
     * @param characterStyleList
     */
    private List<CharacterStyle> filterNesting(final SpannableStringBuilder spannableStringBuilder,List<CharacterStyle> characterStyleList){
        // Compares each span against every other, so the cost grows with the square of the span
        // count.
        if(characterStyleList.isEmpty()){
            return characterStyleList;
        }
        List<CharacterStyle> resultList=new ArrayList<CharacterStyle>();
        int len=characterStyleList.size();
        for(int i=0;i<len;i++){
            CharacterStyle characterStyle1 = characterStyleList.get(i);
            int start1=spannableStringBuilder.getSpanStart(characterStyle1);
            int end1=spannableStringBuilder.getSpanEnd(characterStyle1);
            boolean isNesting=false;
            for(int j=0;j<len;j++){
                if(i!=j){
                    CharacterStyle characterStyle2 = characterStyleList.get(j);
                    int start2=spannableStringBuilder.getSpanStart(characterStyle2);
                    int end2=spannableStringBuilder.getSpanEnd(characterStyle2);
                    // A span lying inside any other span, bounds inclusive, is dropped, so only
                    // the outer span carries the range. Of spans with the same range, the first is kept.
                    if(start1>=start2&&end1<=end2&&(start1!=start2||end1!=end2||j<i)){
                        isNesting=true;
                        break;
                    }
                }
            }
            if(!isNesting){
                resultList.add(characterStyle1);
            }
        }
        return resultList;
    }



    /**
     * 调用翻译，内部有分段，过滤，合并处理
     * @param sequenceList 传入的待翻译字符序列
     * @param callBack
     * @return desLang目的语言  data翻译后的字符序列
     */
    public HashMap<String,Object> translate(List<CharSequence> sequenceList, final CallBack callBack) {
        final HashMap<String,Object> map=new HashMap<String, Object>();
        checkDestination();
        // Captured so the callback reports and caches against this request's language, even if
        // curDestination changes in the meantime.
        final String destination=curDestination;
        //每个字符序列的分段数
        final List<Integer> sentences = new ArrayList<Integer>();
        //分段集合
        final List<List<CharSequence>> sequenceList1 = new ArrayList<List<CharSequence>>();
        //待翻译的文本片段
        final List<String> sentencesList = new ArrayList<String>();

        // sentences records how many segments each input queued, in input order; the callback uses
        // these counts to slice the flat result list back per input.
        for (CharSequence sequence : sequenceList) {
            List<CharSequence> sequenceList2=new ArrayList<CharSequence>();
            sequenceList1.add(sequenceList2);
            List<String> sentencesList2=new ArrayList<String>();
            split(sequence,sentencesList2,sequenceList2);
            sentencesList.addAll(sentencesList2);
            sentences.add(sentencesList2.size());
        }
        // When everything was cached or empty, the merged texts come back in the returned map
        // under "des" and "data", and callBack is not called.
        if(sentencesList.isEmpty()){
            List<CharSequence> charSequenceList = new ArrayList<CharSequence>();
            for(List<CharSequence> list:sequenceList1){
                if(list.isEmpty()){
                    charSequenceList.add("");
                }else{
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    for (CharSequence sequence : list) {
                        stringBuilder.append(sequence);
                    }
                    charSequenceList.add(stringBuilder);
                }
            }
            map.put("des", curDestination);
            map.put("data",charSequenceList);
            return  map;
        }

        // All queued segments from all inputs go out as one request.
        TranslationFactory.create().translate(sentencesList, new IMulTranslationCallback() {
            @Override
            public void onComplete(long taskId, List<String> list, int i, String s) {
                if (i == 0) {
                    // A null entry anywhere fails the whole batch with code -1.
                    if(!checkData(list)){
                        callBack.onComplete(destination,taskId,null, -1, s);
                        return;
                    }
                    // Results are cached only if the language is unchanged; checkDestination has
                    // already emptied the cache on a change, and old-language results must not
                    // refill it.
                    if(destination.equals(curDestination)){
                        setCache(sentencesList,list);
                    }
                    List<CharSequence> charSequenceList = new ArrayList<CharSequence>();
                    int start = 0;
                    // The reply must hold one translation per queued segment, in order; with
                    // counts 3 and 1, input 0 takes items 0-2 and input 1 takes item 3.
                    for (int j = 0, size = sentences.size(); j < size; j++) {
                        List<String> list1 = list.subList(start, start + sentences.get(j));
                        List<CharSequence> list2 = sequenceList1.get(j);
                        charSequenceList.add(concat(list1, list2));
                        start += sentences.get(j);
                    }
                    callBack.onComplete(destination,taskId,charSequenceList, i, s);
                } else {
                    callBack.onComplete(destination,taskId,null, i, s);
                }
            }
        });
        // Null tells the caller that the result will come through callBack.
        return null;
    }

    private boolean checkData(List<String> list){
        for (String s : list){
            if(s==null)
                return false;
        }
        return true;
    }

    /**
     * Pairs each source with its translation by index.
     */
    private void setCache(List<String> source,List<String> trandata){
        for(int i=0,l=source.size();i<l;i++){
            tranCache.put(source.get(i),trandata.get(i));
        }
    }

    /**
     * Appends each chunk followed by the translation with the same index; chunks beyond the
     * translations are appended alone.
     */
    private SpannableStringBuilder concat(List<String> list, List<CharSequence> list2){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for(int i=0,len=list2.size();i<len;i++){
            stringBuilder.append(list2.get(i));
            if(i<list.size()){
                stringBuilder.append(list.get(i));
            }
        }
        return stringBuilder;
    }


}
