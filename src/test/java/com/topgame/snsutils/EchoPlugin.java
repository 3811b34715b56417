package com.topgame.snsutils;

import com.prinedor.angryshooter.SNSPluginInterface;

// plays an outside plugin that the game finds by name
public class EchoPlugin implements SNSPluginInterface {
    public static EchoPlugin getInstance() {
        return new EchoPlugin();
    }

    @Override
    public Object callObjectMethod(String method, Object... args) {
        // Returns the method name and argument count, e.g. "hello:2" for two args.
        return method + ":" + args.length;
    }
}
