/*
 * Turns interaction messages into media player calls on an IMultiMediaViewDispatcher. Each message
 * is a pipe-separated string whose first field is the media type and whose second is the command.
 * Only types "4" and "5" are handled, and list input is reduced to its first and last entry before
 * dispatch. Nothing is dispatched until setMultiMediaDispatcher() has been given a non-null
 * target.
 */
package com.zalrerex.sdk.presenter;

import android.text.TextUtils;

import com.zalrerex.sdk.module.InterActionEntity;
import com.zalrerex.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class InterActionDispatcher {
    private IMultiMediaViewDispatcher multiMediaDispatcher;

    public void dispatchInterAction(InterActionEntity interActionEntity) {
        //非播放指令消息不进行处理
        if (!isMediaMessage(interActionEntity)) return;
        if (interActionEntity != null) {
            String message = interActionEntity.getMessage();
            if (!TextUtils.isEmpty(message)) {
                // Fields are: [0] media type, [1] command, [2] position in seconds, [3] url
                // without scheme, [5] optional extra and [6] optional back-show flag.
                String[] args = message.split("\\|");
                //指令参数至少4位
                if (args == null || args.length < 4) return;
                int argsLength = args.length;
                int type = StringUtil.getInt(args[1], 0);
                // Decimal seconds become whole milliseconds, so "12.5" gives 12500; an unparsable
                // value falls back to 0.
                int msec = (int) (StringUtil.getDouble(args[2], 0) * 1000);//毫秒
                // Only the scheme is prefixed, so args[3] is expected to start with "//".
                String url = "https:" + args[3];

                int mediaTypeDefault = 4;
                int mediaType = StringUtil.getInt(args[0], mediaTypeDefault);

                if (multiMediaDispatcher == null) return;
                // Command 0 prepares media, 1 plays from msec, 2 pauses, 3 seeks and 4 stops;
                // other values are ignored. For example, "5|2|3.25|//a" pauses at 3250 ms.
                switch (type) {
                    case 0:
                        String extra = "";
                        if(argsLength>=6){
                            extra = args[5];
                        }
                        int isBackshow = 0;
                        // Missing trailing fields default to an empty extra and a flag of 0.
                        if(argsLength>=7){
                            isBackshow = StringUtil.getInt(args[6], 0);

                        }
                        multiMediaDispatcher.onApplicate(url, isBackshow, mediaType, extra);
                        break;
                    case 1:
                        multiMediaDispatcher.onPlay(url, msec);
                        break;
                    case 2:
                        multiMediaDispatcher.onPause(msec);
                        break;
                    case 3:
                        multiMediaDispatcher.onSeek(msec);
                        break;
                    case 4:
                        multiMediaDispatcher.onStop();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void dispatchInterActionList(List<InterActionEntity> interActionEntities) {
        if (interActionEntities == null || interActionEntities.isEmpty()) return;
        if (interActionEntities == null) {
            interActionEntities = new ArrayList<>();
        } else {
            // With more than two entries only the first and last are dispatched, so five entries
            // dispatch indexes 0 and 4.
            if (interActionEntities.size() > 2) {
                List<InterActionEntity> interActionEntityList = new ArrayList<>();
                interActionEntityList.add(interActionEntities.get(0));
                interActionEntityList.add(interActionEntities.get(interActionEntities.size() - 1));
                interActionEntities = interActionEntityList;
            }
        }
        for (InterActionEntity interActionEntity : interActionEntities) {
            dispatchInterAction(interActionEntity);
        }
    }

    public void setMultiMediaDispatcher(IMultiMediaViewDispatcher multiMediaDispatcher) {
        this.multiMediaDispatcher = multiMediaDispatcher;
    }

    private boolean isMediaMessage(InterActionEntity entity) {
        if (entity == null) {
            return false;
        }
        String message = entity.getMessage();

        if (TextUtils.isEmpty(message)) {
            return false;
        }

        String[] args = message.split("\\|");
        if (args == null || args.length == 0) {
            return false;
        }
        // The match on the first field is exact, so "04" or " 4" do not count as media.
        return TextUtils.equals("4", args[0])
                || TextUtils.equals("5", args[0]);
    }

}
