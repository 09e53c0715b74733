/*
 * Shows chat messages as rows of nickname and content. A missing "nickname" attribute falls back
 * to the default string. Only text messages show their body; any other type shows a fixed
 * placeholder.
 */
package rjh.yilin.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

import rjh.yilin.R;

public class ZhiboChatAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder>
{

    public ZhiboChatAdapter(@Nullable List<EMMessage> data)
    {
        super(R.layout.item_aty_zhibochat , data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMMessage item)
    {
        helper.setText(R.id.tv_nickname, item.getStringAttribute("nickname", "观众"));
        // The type check comes before the cast, so non-text bodies are never cast to
        // EMTextMessageBody.
        helper.setText(R.id.tv_content, (item.getType() == EMMessage.Type.TXT) ? ((EMTextMessageBody) item.getBody()).getMessage() : "[不支持的消息类型]");
    }
}
