// Closes the in-app page through the SDK's JS bridge.
function closePage() {
  xblocal.jsbridge(JSON.stringify({method: "close", params: {}, callback: "closed"}));
}

function closed(result) {
}
