<html><head><title>Worker editor tutorial: pair 2</title></head>
<body><h1>Worker editor tutorial: pair 2</h1>
<p>Sample page of the documentation server stand-in.</p></body></html>
