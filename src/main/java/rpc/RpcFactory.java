package rpc;

import android.content.Context;

public class RpcFactory {
    
    public static enum ServiceType {
        RPC, 
        RPC_WALLET,
        RPC_MPASS
    }


    /**
     * Returns null for a null context; otherwise every ServiceType gives the same RpcClient
     * singleton, since sType is never read.
     */
    public static RpcService createService(Context context,ServiceType sType) {
        if (context == null) {
            return null;
        }
       
        RpcService rpcService = RpcClient.getInstance(context);
        return rpcService;
    }
    
    

}
