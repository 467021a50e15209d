/*
 * Holds one wallet transaction and turns it into the ordered title and content rows of a detail
 * screen. Type codes are 0 and 2 for red packets, 1 for transfers, 3 for top-ups and 4 for
 * cash-outs. getDetail picks rows and labels from the type, the status fields, the refund amount
 * and isSender. isSender decides whether the current user started the transaction.
 */
package com.zalmetix.wxchat.model;

import com.zalmetix.wxchat.model.view.BillDetailItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Bill {
    public int id;
    public int type;
    public int fromId;
    /**
     * Nullable; a non-null toId is what marks a red packet or transfer as sent by this user.
     */
    public Integer toId;
    public float money;
    public float userFee;
    public int userId;
    public String mark;
    public String createdAt;
    public float refundMoney;
    public float refundUserFee;
    public String requestNo;

    public int tradeStatus;
    public int transferStatus;

    public String bankName;
    public String cardNo;
    public String billDesc;
    public String receivedAt;
    public int redpacketStatus;
    public String redPacketNo;


    //other
    public String refundDate;
    public String cashOutDate;


    public List<BillDetailItem> getDetail(){
        List<BillDetailItem> items=new ArrayList<>();

        BillDetailItem item=new BillDetailItem();
        items.add(item);
        item.title="交易类型";

        // Any other type code leaves the content of this row null.
        if(type==0 || type==2){
            item.content="红包";
        }else if(type==1){
            item.content="转账";
        }else if(type==3){
            item.content="充值";
        }else if(type==4){
            item.content="提现";
        }

        item=new BillDetailItem();
        items.add(item);
        item.title="交易状态";

        // The first match wins. For example, a transfer with refundMoney 5 shows "退款(￥5.00)" even
        // if transferStatus is 1.
        if(type==3){
            item.content="充值成功";
        }else if(type==4){
            item.content="提现成功";
        }else if((type==1||type==0||type==2) && refundMoney!=0){
            item.content=String.format("退款(￥%.2f)",refundMoney);
        }else if((type==1||type==0||type==2) &&!isSender()){
            item.content="已领取";
        }else if(type==1 && transferStatus==1){
            item.content="等待对方接受";
        }else if(type==1 && transferStatus==2){
            item.content="已领取";
        }else if(type==0||type==2){
            item.content="完成";
        }

        if(!StringUtils.isEmpty(mark)){
            item=new BillDetailItem();
            items.add(item);
            item.title="备注内容";
            item.content=mark;
        }

        // Payment rows are shown only to the side that paid.
        if(isSender()){
            item=new BillDetailItem();
            items.add(item);

            // A transfer with no card number is shown as paid from the balance.
            if(type==1&&StringUtils.isEmpty(cardNo)){
                item.title="支付方式";
                item.content="余额支付";
            }else if(type==1 || type==3 || type==4){
                item.title="支付方式";
                item.content=bankName;

                item=new BillDetailItem();
                items.add(item);
                item.title="银行卡";
                item.content=cardNo;
            }else{
                // Sent red packets get no payment rows, so the placeholder row added above is
                // removed.
                items.remove(item);
            }


        }

        item=new BillDetailItem();
        items.add(item);
        // For an unknown type the title stays null, but the row is still added.
        switch (type){
            case 0:
            case 2:item.title="支付时间";break;
            case 1:item.title="转账时间";break;
            case 3:item.title="充值受理时间";break;
            case 4:item.title="提现受理时间";break;

        }
        // On a received transfer, the creation time is shown as the receipt time.
        if(type==1 &&!isSender()){
            item.title="收款时间";
        }
        item.content=createdAt;

        // For a transfer the user sent, the receipt time gets its own row once it is set.
        if(type==1 && receivedAt!=null){
            item=new BillDetailItem();
            items.add(item);
            item.title="收款时间";
            item.content=receivedAt;
        }

        if(type==4 && cashOutDate!=null){
            item=new BillDetailItem();
            items.add(item);
            item.title="到账时间";
            item.content=cashOutDate;
        }

        item=new BillDetailItem();
        items.add(item);
        item.title="交易单号";
        item.content=requestNo;

        if(type==0||type==2){
            item=new BillDetailItem();
            items.add(item);
            item.title="红包详情";
            item.content="查看";
        }

        // Added for any type whenever a refund amount is present.
        if(refundMoney!=0){
            item=new BillDetailItem();
            items.add(item);
            item.title="退款时间";
            item.content=refundDate;
        }

        return items;
    }

    /**
     * Top-ups and cash-outs are always the user's own; other types depend on toId.
     */
    public boolean isSender(){
        if (type == 3 || type == 4) {
            return true;
        } else {
            return toId!=null;
        }
    }



}
