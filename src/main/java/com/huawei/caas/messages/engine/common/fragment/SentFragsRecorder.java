/*
 * Counts which fragment offsets of one sent message have been acknowledged, so the total can reach
 * zero only once each offset has been seen.
 */
package com.huawei.caas.messages.engine.common.fragment;

/**
 * SentFragsRecorder class
 */
public class SentFragsRecorder {
    /**
     * 总共分片数，接收方收到分片后-1，如果为0，表示所有分片全部收到
     */
    public int mFragmentSum;
    /**
     * 参考数组，初始化为false，如果分片收到，则置为True（包含重复接收到的情形）
     */
    public boolean[] mFragArr;

    public SentFragsRecorder(int fragSum){
        this.mFragmentSum = fragSum;
        mFragArr = new boolean[mFragmentSum];
    }

    /**
     * An out-of-range offset returns false, and repeated offsets decrement once. With 3 fragments,
     * offsets 0, 0, 1, 2 return false, false, false, true.
     */
    public boolean checkReceiveAllRecorder(int offset){
        if(offset <0 || offset >= mFragArr.length){
            return false;
        }
        //未收到的fragment，更新状态，且总fragment计数-1
        if(!mFragArr[offset]){
            mFragArr[offset] = true;
            mFragmentSum--;
        }
        return (mFragmentSum == 0);
    }
}
